/*
 * Lists the sign-screen fields as pairs of show and required booleans, each in its own small
 * class; a bean absent from the JSON stays null, and an absent switch stays false.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;

public class SignShowRequiredModel implements Serializable {
    public AppESignatureBean appESignature;
    /**
     * Typed as AppESignatureBean though named movePayArrival; both carry the same show and
     * required layout.
     */
    public AppESignatureBean movePayArrival;
    public SignCodeBean signCode;
    public SignIDNumBean signIDNum;
    public SignMgrIDBean signMgrID;
    public SignNameBean signName;
    public SignRemarkBean signRemark;
    public SignTBean signT;

    public static class AppESignatureBean implements Serializable {
        public boolean required;
        public boolean show;
    }

    public static class SignCodeBean implements Serializable {
        public boolean required;
        public boolean show;
    }

    public static class SignIDNumBean implements Serializable {
        public boolean required;
        public boolean show;
    }

    public static class SignMgrIDBean implements Serializable {
        public boolean required;
        public boolean show;
    }

    public static class SignNameBean implements Serializable {
        public boolean required;
        public boolean show;
    }

    public static class SignRemarkBean implements Serializable {
        public boolean required;
        public boolean show;
    }

    /**
     * Has show only, so the signT entry can be hidden or shown but never marked required.
     */
    public static class SignTBean implements Serializable {
        public boolean show;
    }
}
