/*
 * Sends tracking pixel events (install, register, firstLogin and session) for a user identifier,
 * the OS and an optional ip. Register, first-login and session sends first send an install event
 * unless a Hawk flag shows that one already succeeded. Send errors are printed and swallowed, so
 * callers get no failure signal.
 */
package com.pg.pampers.primakulubu.helper;

import com.orhanobut.hawk.Hawk;

import unnamed.NuestarPixel;

import java.io.IOException;

public class NeustarHelper {

    public static NeustarHelper instance;

    public static NeustarHelper getInstance() {
        if (instance == null) {
            instance = new NeustarHelper();
        }
        return instance;
    }

    public void sendInstall(String hashedMSISDN, String os, String ip) {
        // The identifier passes through CrypoUtils.sha256HexWithoutFormatting before sending. The
        // event field is the event name, followed by "," and the ip when ip is not null, or
        // "install" alone when ip is null.
        NuestarPixel neustarPixel = new NuestarPixel(CrypoUtils.sha256HexWithoutFormatting(hashedMSISDN.getBytes()), os, "install" + (ip != null ? "," + ip : ""), "9229", "", "", "");
        String response = null;
        try {
            response = neustarPixel.execute();
            // Set only when execute returns without IOException, so a failed install is retried by
            // the next register, first-login or session call. sendInstall itself never checks the
            // flag.
            Hawk.put("dmp_install_sent", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendRegister(String hashedMSISDN, String os, String ip) {
        // Sends install first if it never succeeded, so the install event goes out before the
        // register event.
        if(!Hawk.get("dmp_install_sent", false)) {
            sendInstall(hashedMSISDN, os, ip);
        }
        NuestarPixel neustarPixel = new NuestarPixel(CrypoUtils.sha256HexWithoutFormatting(hashedMSISDN.getBytes()), os, "register" + (ip != null ? "," + ip : ""), "9229", "", "", "");
        String response = null;
        try {
            response = neustarPixel.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendFirstLogin(String hashedMSISDN, String os, String ip) {
        // Same install-first rule as sendRegister.
        if(!Hawk.get("dmp_install_sent", false)) {
            sendInstall(hashedMSISDN, os, ip);
        }
        NuestarPixel neustarPixel = new NuestarPixel(CrypoUtils.sha256HexWithoutFormatting(hashedMSISDN.getBytes()), os, "firstLogin" + (ip != null ? "," + ip : ""), "9229", "", "", "");
        String response = null;
        try {
            response = neustarPixel.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendSession(String hashedMSISDN, String os, String ip) {
        // Same install-first rule, then a "session" event built like the others.
        if(!Hawk.get("dmp_install_sent", false)) {
            sendInstall(hashedMSISDN, os, ip);
        }
        NuestarPixel neustarPixel = new NuestarPixel(CrypoUtils.sha256HexWithoutFormatting(hashedMSISDN.getBytes()), os, "session" + (ip != null ? "," + ip : ""), "9229", "", "", "");
        String response = null;
        try {
            response = neustarPixel.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
