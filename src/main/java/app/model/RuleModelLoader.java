/*
 * Loads a rules file, builds one shared BaseViewHolder from it, then downloads each listed rule
 * item's model file. When a download completes, the shared holder and the downloaded file are
 * attached to that item before its onLoaded hook runs. If parsing or construction fails, the
 * holder stays null and no item download starts.
 */
package app.model;

import crashshield.CrashShield;
import download.ModelFileCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class RuleModelLoader implements ModelFileCallback.Callback {

    public final List rules;

    public RuleModelLoader(List rules) {
        this.rules = rules;
    }

    @Override
    public void onFileLoaded(final File file) {
        BaseViewHolder loader = null;
        boolean isEnabled = !CrashShield.isDisabled(BaseViewHolder.class);
        if (isEnabled) {
            try {
                // This local map shadows the rules field, which the loop below reads through
                // this.rules. A parse failure is logged, but a constructor failure is swallowed
                // without logging.
                Map<String, RuleEntry> rules = BaseViewHolder.parseRules(file);
                try {
                    loader = new BaseViewHolder(rules);
                } catch (Exception e) {
                }
            } catch (Throwable ex) {
                CrashShield.logException(ex, BaseViewHolder.class);
            }
        }
        if (loader != null) {
            // Every element of the list must be a ParamChecks.RuleItem for this cast to hold.
            for (final ParamChecks.RuleItem item : (List<ParamChecks.RuleItem>) this.rules) {
                // The anonymous callback needs an effectively final copy because loader is
                // reassigned above.
                final BaseViewHolder finalLoader = loader;
                // Prefix "a" and suffix "b" give the key "a_b_rule".
                String useCase = item.prefix + "_" + item.suffix + "_rule";
                ParamChecks.RuleItem.download(item.modelFile, useCase,
                        new ModelFileCallback.Callback() {
                            @Override
                            public void onFileLoaded(File file) {
                                // Both fields are set before onLoaded runs so the hook can read
                                // them.
                                item.loadedRules = finalLoader;
                                item.loadedFile = file;
                                Runnable runnable = item.onLoaded;
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        });
            }
        }
    }
}
