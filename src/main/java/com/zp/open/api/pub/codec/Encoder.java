package com.zp.open.api.pub.codec;

/**
 * Object-level encode contract; the thrown type is the Tomcat EncoderException, not the
 * EncoderException class declared in this package.
 */
public interface Encoder {

    /**
     * <p>Encodes an "Object" and returns the encoded content
     * as an Object.  The Objects here may just be {@code byte[]}
     * or {@code String}s depending on the implementation used.</p>
     *
     * @param source
     *            An object to encode
     * @return An "encoded" Object
     * @throws EncoderException
     *             An encoder exception is thrown if the encoder experiences a failure
     *             condition during the encoding process.
     */
	Object encode(Object source) throws org.apache.tomcat.util.codec.EncoderException;

}
