/*
 * Codec that writes a null whatever the value, reports a size of zero and no Java type; a shared
 * instance is provided.
 */
package app.core;

public class NullCodec extends AbstractCodec implements ObjectCodec, SizeAware, JavaTypeProvider, Decoder, Resettable {

	public static final NullCodec instance = new NullCodec();

	@Override
	public void write(final ValueWriter writer, final Object value, final FontFace type) {
		writer.write((GlyphQuery) null);
	}

	@Override
	public long getSize(final Object value) {
		return 0L;
	}

	@Override
	public Class<?> getJavaType() {
		return null;
	}

}
