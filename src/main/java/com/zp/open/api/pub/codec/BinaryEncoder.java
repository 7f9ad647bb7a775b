package com.zp.open.api.pub.codec;

/**
 * Byte-to-byte counterpart of the object-level encode inherited from Encoder; encoding failures
 * surface as the Tomcat EncoderException.
 */
public interface BinaryEncoder extends Encoder {

    /**
     * <p>Encodes a byte array and return the encoded data
     * as a byte array.</p>
     *
     * @param source
     *            Data to be encoded
     * @return A byte array containing the encoded data
     * @throws EncoderException
     *             thrown if the Encoder encounters a failure
     *             condition during the encoding process.
     */
	public byte [] encode(byte[] source) throws org.apache.tomcat.util.codec.EncoderException;

}
