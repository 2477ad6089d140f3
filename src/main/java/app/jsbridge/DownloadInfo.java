/*
 * Holds an app's package size string, download URL, display name and package name as final fields,
 * and ApkDownloadTask reads them. equals compares all four fields and hashCode mixes the same
 * four, so equal objects hash alike.
 */
package app.jsbridge;

import app.concurrent.StringJoiner;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadInfo {
    public final String appName;
    public final String downloadUrl;
    public final String packageName;
    public final String packageSize;

    /**
     * The parameter order differs from the field order: packageSize comes first and packageName
     * last.
     */
    public DownloadInfo(String packageSize, String downloadUrl, String appName, String packageName) {
        this.packageSize = packageSize;
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadInfo)) {
            return false;
        }
        DownloadInfo downloadInfo = (DownloadInfo) other;
        return Intrinsics.areEqual(this.packageSize, downloadInfo.packageSize) && Intrinsics.areEqual(this.downloadUrl, downloadInfo.downloadUrl) && Intrinsics.areEqual(this.appName, downloadInfo.appName) && Intrinsics.areEqual(this.packageName, downloadInfo.packageName);
    }

    @Override
    public int hashCode() {
        // Dereferences packageName and packageSize directly, so both must be non-null; the seed is
        // packageSize.hashCode() * 31, and downloadUrl and appName are folded in before
        // packageName's hash is added.
        return this.packageName.hashCode() + image.HashUtils.combine(this.appName, image.HashUtils.combine(this.downloadUrl, this.packageSize.hashCode() * 31, 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.lllIlllllI1_2.lllIlllll1I("DownloadInfo(packageSize=");
        builder.append(this.packageSize);
        builder.append(", downloadUrl=");
        builder.append(this.downloadUrl);
        builder.append(", appName=");
        builder.append(this.appName);
        builder.append(", packageName=");
        return StringJoiner.finish(builder, this.packageName, ')');
    }
}
