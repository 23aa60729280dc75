package app.core;

/**
 * Outcome of one module's upgrade check (UpgradeCheckTask).
 */
public class UpgradeResult {

    public enum Status {
        UnKnownError, CheckFailed, None, ExtractFailed, DownloadFailed, Success
    }

    public String moduleName;
    public Status status;
    public String reason;

    public UpgradeResult(Status status) {
        this.status = status;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
