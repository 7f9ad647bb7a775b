package com.zp.open.api.pub.codec;

/**
 * Checked exception carrying only a detail message; the codec interfaces here declare the Tomcat
 * type instead of this one.
 */
public class DecoderException extends Exception {

    private static final long serialVersionUID = -8524444543640582985L;

    /**
     * <p>
     * Creates a new instance of this exception with an specified detail
     * message.
     * </p>
     *
     * @param pMessage
     *            The exceptions detail message.
     */
    public DecoderException(String pMessage) {
        super(pMessage);
    }
}
