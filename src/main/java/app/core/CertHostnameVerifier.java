/*
 * Checks whether a TLS peer certificate was issued for the host being connected to. verify takes
 * the first peer certificate and hands it to matchHost. matchHost sends IP literals to a
 * comparison against iPAddress alternative names and all other hosts to matchDns. matchDns tests
 * each dNSName with matchPattern, which allows one leading "*." wildcard, and falls back to the
 * subject CN only when the certificate has no DNS names. getAltNames pulls entries of one type
 * from the certificate's subject alternative names.
 */
package app.core;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * The class holds no state, so one shared instance serves every call.
     */
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    public final boolean matchIpAddress(final String str, final X509Certificate x509Certificate) {
        // 7 = iPAddress entries of the subject alternative names
        List altNames = getAltNames(x509Certificate, 7);
        for (int i = 0; i < altNames.size(); i++) {
            // The text is compared case-insensitively, so hex digits in an IPv6 literal match in
            // either case.
            if (str.equalsIgnoreCase((String) altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public final boolean matchDns(final String str, final X509Certificate x509Certificate) {
        // The host is lowercased once with a fixed locale, so case folding does not depend on the
        // device language.
        final String lowerCase = str.toLowerCase(Locale.US);
        // 2 = dNSName entries of the subject alternative names
        final List altNames = getAltNames(x509Certificate, 2);
        int i = 0;
        boolean hasDnsNames = false;
        while (i < altNames.size()) {
            if (matchPattern(lowerCase, (String) altNames.get(i))) {
                return true;
            }
            i++;
            // This is set only after an entry fails to match, so any dNSName entry at all disables
            // the CN fallback below.
            hasDnsNames = true;
        }
        // The subject CN is only consulted when the certificate carries no DNS names
        if (!hasDnsNames) {
            final X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            final String commonName = new PrincipalNameParser(subjectX500Principal).find("cn");
            if (commonName != null) {
                return matchPattern(lowerCase, commonName);
            }
        }
        return false;
    }

    public final boolean matchPattern(String str, final String s) {
        // Empty names, names starting with a dot and names ending in ".." never match.
        if (str != null && str.length() != 0 && !str.startsWith(".") && !str.endsWith("..")) {
            if (s != null && s.length() != 0 && !s.startsWith(".") && !s.endsWith("..")) {
                // Both sides get a trailing dot, so absolute and relative forms compare equal.
                if (!str.endsWith(".")) {
                    str = str + '.';
                }
                final String lowerCase = (s.endsWith(".") ? s: (s + '.')).toLowerCase(Locale.US);
                if (!lowerCase.contains("*")) {
                    return str.equals(lowerCase);
                }
                // Only a single leading "*." wildcard is accepted; a "*" anywhere else, or a
                // second one, gives false.
                if (lowerCase.startsWith("*.") && lowerCase.indexOf(42, 1) == -1) {
                    if (str.length() >= lowerCase.length() && !"*.".equals(lowerCase)) {
                        String str2 = lowerCase.substring(1);
                        if (!str.endsWith(str2)) {
                            return false;
                        }
                        // The wildcard must cover exactly one label. Host "api.b.c" against
                        // "*.b.c" leaves prefix "api", which has no dot, and matches; "x.api.b.c"
                        // leaves "x.api" and fails.
                        int length = str.length() - str2.length();
                        if (length > 0 && str.lastIndexOf(46, length - 1) != -1) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    public boolean matchHost(final String str, final X509Certificate x509Certificate) {
        if (NetUtils.isIpAddress(str)) {
            return matchIpAddress(str, x509Certificate);
        }
        return matchDns(str, x509Certificate);
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        try {
            return this.matchHost(s, (X509Certificate) sslSession.getPeerCertificates()[0]);
        } catch (SSLException sslEx) {
            return false;
        }
    }

    public static List<String> getSubjectAltNames(X509Certificate x509Certificate) {
        // IP entries come first, then DNS entries.
        List<String> ipAddressAltNames = getAltNames(x509Certificate, 7);
        List<String> dnsNameAltNames = getAltNames(x509Certificate, 2);
        List<String> myList = new ArrayList<>(ipAddressAltNames.size() + dnsNameAltNames.size());
        myList.addAll(ipAddressAltNames);
        myList.addAll(dnsNameAltNames);
        return myList;
    }

    public static List<String> getAltNames(X509Certificate x509Certificate, int subjectNameIndex) {
        List<String> altNameEntries = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            // A certificate without the extension yields an empty list rather than null.
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            Iterator<List<?>> it = subjectAlternativeNames.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                List next = it.next();
                if (next != null && next.size() >= 2) {
                    Object obj = next.get(0);
                    // Each entry is a [type, value] pair, and only entries whose type code equals
                    // subjectNameIndex are kept.
                    if (obj != null && ((Integer) obj).intValue() == subjectNameIndex) {
                        String str = (String) next.get(1);
                        if (str != null) {
                            altNameEntries.add(str);
                        }
                    }
                }
            }
            return altNameEntries;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }
}
