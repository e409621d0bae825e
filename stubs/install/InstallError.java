// Stand-in for Play Core's InstallException (error code, -9 = API not available).
package install;

public final class InstallError extends Exception {
    public final int errorCode;

    public InstallError(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
