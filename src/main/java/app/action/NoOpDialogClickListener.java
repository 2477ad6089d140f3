/*
 * Dialog click listener whose onClick ignores both dialog and button index.
 */
package app.action;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
