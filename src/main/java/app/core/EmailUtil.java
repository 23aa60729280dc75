/*
 * Sends a mail over SMTP in which one configured account is the login, the sender and the only
 * recipient, optionally attaching given files packed into one zip. sendEmail reads the account and
 * password from GlobalSwitchConfig, falling back to built-in values, writes the SMTP host and port
 * into the process-wide system properties, and builds a MimeMessage. When any attachment path
 * names an existing file, zipFiles packs those files into files/log/log.zip, which is attached
 * beside a text part, and the zip is removed after a successful send. Any Throwable is logged and
 * reported as false.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import core.Logger;

public class EmailUtil {
    /**
     * Each method passes its arguments and this field to PatchProxy.proxy first; when the result
     * reports isSupported, that result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives the session the account credentials on demand, because mail.smtp.auth is set to true
     * below.
     */
    public static class SmtpAuthenticator extends Authenticator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String userName;

        public String password;

        public SmtpAuthenticator(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        @Override
        public PasswordAuthentication getPasswordAuthentication() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8746, new Class[0], javax.mail.PasswordAuthentication.class);
            return proxy.isSupported ? (PasswordAuthentication) proxy.result : new PasswordAuthentication(this.userName, this.password);
        }
    }

    /**
     * Returns true only when Transport.send finished without throwing. attachmentPaths may be null
     * or empty, and entries that are empty or name no existing file are skipped.
     */
    public static boolean sendEmail(Context context, String subject, String content, String... attachmentPaths) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, subject, content, attachmentPaths}, null, changeQuickRedirect, true, 8744, new Class[]{Context.class, String.class, String.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // The same account string is used as the SMTP login, the From address and the To
            // address.
            String account = GlobalSwitchConfig.getInstance(context).getFirstTitle();
            if (TextUtils.isEmpty(account)) {
                account = "help@mail.example";
            }
            String configuredPassword = GlobalSwitchConfig.getInstance(context).getSecondTitle();
            String password = TextUtils.isEmpty(configuredPassword) ? "SMTP_AUTH_CODE_PLACEHOLDER" : configuredPassword;
            // Because these are System.getProperties(), the values put here stay set after the
            // call returns.
            Properties systemProperties = System.getProperties();
            // The mail host is the setting "mail_smtp_host" ("host" or "host:port"), smtp.163.com when unset.
            String[] smtpHost = new PrefsStore(context).getString("mail_smtp_host", "smtp.163.com").split(":");
            // The setting is split on ':'; for example "mail.example:465" gives host mail.example
            // and port 465, while a value without a colon writes only the host key.
            systemProperties.put("mail.smtp.host", smtpHost[0]);
            if (smtpHost.length > 1) {
                systemProperties.put("mail.smtp.port", smtpHost[1]);
            }
            systemProperties.put("mail.transport.protocol", "smtp");
            systemProperties.put("mail.smtp.auth", "true");
            // getDefaultInstance hands back the shared default session, so after the first call
            // later calls get that session with the authenticator it was created with.
            Session defaultInstance = Session.getDefaultInstance(systemProperties, new SmtpAuthenticator(account, password));
            MimeMessage mimeMessage = new MimeMessage(defaultInstance);
            mimeMessage.setFrom(new InternetAddress(account));
            mimeMessage.addRecipients(Message.RecipientType.TO, account);
            mimeMessage.setSubject(subject);
            // This plain-text body stands when no file qualifies; a multipart replaces it below,
            // which is why the content is added again there as its own part.
            mimeMessage.setText(content);
            File file = null;
            if (attachmentPaths != null && attachmentPaths.length > 0) {
                // Sized for every path, but only the first count slots are filled; the null slots
                // left over are skipped by zipFiles.
                File[] files = new File[attachmentPaths.length];
                int count = 0;
                for (int index = 0; index < attachmentPaths.length; index++) {
                    String path = attachmentPaths[index];
                    if (!TextUtils.isEmpty(path)) {
                        File attachment = new File(path);
                        if (attachment.exists()) {
                            files[count] = attachment;
                            count++;
                        }
                    }
                }
                // Attach the existing files as one zip archive.
                if (count > 0) {
                    // Fixed location, so each call with attachments overwrites the archive of the
                    // previous call.
                    file = new File(context.getFilesDir() + File.separator + "log" + File.separator + "log.zip");
                    zipFiles(file, files);
                    MimeMultipart mimeMultipart = new MimeMultipart("mixed");
                    MimeBodyPart mimeBodyPart = new MimeBodyPart();
                    FileDataSource fileDataSource = new FileDataSource(file);
                    mimeBodyPart.setDataHandler(new DataHandler(fileDataSource));
                    // encodeWord encodes the file name for the MIME header if it contains
                    // non-ASCII characters.
                    mimeBodyPart.setFileName(MimeUtility.encodeWord(fileDataSource.getName()));
                    mimeMultipart.addBodyPart(mimeBodyPart);
                    MimeBodyPart mimeBodyPart2 = new MimeBodyPart();
                    mimeBodyPart2.setText(content);
                    mimeMultipart.addBodyPart(mimeBodyPart2);
                    mimeMessage.setContent(mimeMultipart);
                }
            }
            mimeMessage.saveChanges();
            Transport.send(mimeMessage);
            // Reached only when the send did not throw; on failure the catch returns first and the
            // zip stays on disk.
            if (file != null && file.exists()) {
                FileUtils.delete(file);
            }
            return true;
        } catch (Throwable th) {
            Logger.e("EmailUtil", "", th);
            return false;
        }
    }

    /**
     * Writes each non-null file as an entry named by its base name. Does nothing when file is null
     * or files is null or empty. Errors are printed, not thrown, so the caller cannot tell a
     * failed or partial archive. Two files with the same base name make putNextEntry throw, which
     * ends the archive at that point.
     */
    public static void zipFiles(File file, File... files) {
        if (!PatchProxy.proxy(new Object[]{file, files}, null, changeQuickRedirect, true, 8745, new Class[]{File.class, File[].class}, Void.TYPE).isSupported && file != null && files != null && files.length > 0) {
            byte[] buffer = new byte[1024];
            try {
                ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(file));
                for (int i = 0; i < files.length; i++) {
                    if (files[i] != null) {
                        FileInputStream fileInputStream = new FileInputStream(files[i]);
                        zipOutputStream.putNextEntry(new ZipEntry(files[i].getName()));
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            // read returns -1 at end of file; the <= 0 check ends the copy loop
                            // for that entry.
                            if (read <= 0) {
                                break;
                            }
                            zipOutputStream.write(buffer, 0, read);
                        }
                        zipOutputStream.closeEntry();
                        fileInputStream.close();
                    }
                }
                zipOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
