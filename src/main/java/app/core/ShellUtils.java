/*
 * Runs a list of shell commands in one sh or su process by writing them to its standard input. It
 * then collects the exit code and, when asked, the text of standard output and standard error. The
 * two-argument execCommand always asks for that text and delegates to the three-argument one. The
 * three-argument one does the work and, wherever it started a process, closes the streams and
 * destroys the process before returning or rethrowing.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 执行shell命令
 */
public class ShellUtils {

    /**
     * Redirect passed to PatchProxy by both methods. A supported proxy result is returned in place
     * of running any command.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CommandResult execCommand(String[] commands, boolean isRoot) {
        // PatchProxy receives the boolean boxed as a Byte: 1 for true, 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8894, new Class[]{String[].class, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        }
        return execCommand(commands, isRoot, true);
    }

    /**
     * isRoot picks su instead of sh. When needResultMsg is false, no output is read and both
     * message builders stay null unless an IOException occurs.
     */
    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean needResultMsg) {
        DataOutputStream os = null;
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        // Stays -1 when an exception stops the run before waitFor returns.
        int result = -1;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRoot ? (byte) 1 : (byte) 0), new Byte(needResultMsg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8898, new Class[]{String[].class, Boolean.TYPE, Boolean.TYPE}, CommandResult.class);
        if (proxyResult.isSupported) {
            return (CommandResult) proxyResult.result;
        } else if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, "空命令");
        } else {
            try {
                // One process runs all commands in order, so later commands see earlier effects
                // such as a changed directory or a set variable.
                process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
                os = new DataOutputStream(process.getOutputStream());
                for (String command : commands) {
                    // Null entries are skipped. Every other command is sent as bytes in the
                    // platform default charset, then a newline, then a flush.
                    if (command != null) {
                        os.write(command.getBytes());
                        os.writeBytes("\n");
                        os.flush();
                    }
                }
                // The trailing exit ends the shell after the last command, so its output streams
                // reach end of stream and waitFor can return.
                os.writeBytes("exit\n");
                os.flush();
                // Output and error streams are read before waiting for the shell to exit.
                if (needResultMsg) {
                    successMsg = new StringBuilder();
                    errorMsg = new StringBuilder();
                    successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    while (true) {
                        String s = successResult.readLine();
                        if (s == null) {
                            break;
                        }
                        // readLine strips line endings and nothing is added back, so output lines
                        // "a" and "b" become "ab".
                        successMsg.append(s);
                    }
                    // Standard error is read only after standard output has been read to its end.
                    while (true) {
                        String s2 = errorResult.readLine();
                        if (s2 == null) {
                            break;
                        }
                        errorMsg.append(s2);
                    }
                }
                result = process.waitFor();
                // Readers and the input stream are closed first. The finally block destroys the
                // process even if a close fails.
                try {
                    if (errorResult != null) {
                        errorResult.close();
                    }
                    if (successResult != null) {
                        successResult.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            } catch (IOException e1) {
                IOException e = e1;
                e.printStackTrace();
                // The builder is created here if needed, so after an IOException, such as a
                // failure to start the shell, the error text holds that exception even when
                // needResultMsg is false.
                if (errorMsg == null) {
                    errorMsg = new StringBuilder();
                }
                errorMsg.append(e);
                try {
                    if (errorResult != null) {
                        errorResult.close();
                    }
                    if (successResult != null) {
                        successResult.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            } catch (Exception e3) {
                // Other exceptions, including an interrupted waitFor, are only printed. The error
                // text gets nothing from them, and the messages keep whatever was read before.
                Exception rxe = e3;
                rxe.printStackTrace();
                try {
                    if (errorResult != null) {
                        errorResult.close();
                    }
                    if (successResult != null) {
                        successResult.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e4) {
                    e4.printStackTrace();
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            } catch (Throwable th2) {
                // Errors are not absorbed: resources are released, then the throwable is rethrown
                // to the caller.
                try {
                    if (errorResult != null) {
                        errorResult.close();
                    }
                    if (successResult != null) {
                        successResult.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
                throw th2;
            }
            // Both messages are null when needResultMsg is false or an exception other than an
            // IOException occurred before the builders were created; an IOException's text is
            // the error message.
            return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
        }
    }

    /**
     * Of the three constructor values, only errorMsg is kept, as errorOutput.
     */
    public static class CommandResult {
        public String errorOutput;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.errorOutput = errorMsg;
        }
    }
}
