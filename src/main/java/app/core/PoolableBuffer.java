/*
 * Pooled wrapper around one PixelBuffer that tracks its own use count and links to a parent buffer
 * through setValue/getValue. acquire, release and isInUse share the object lock on refCount. clear
 * recycles the pixels and resets size and count. setup must run before size reports a real byte
 * count.
 */
package app.core;

public class PoolableBuffer implements PoolableElement<PixelBuffer>, Linkable<PoolableBuffer> {
	public final PixelBuffer data;
	public int refCount;
	public PoolableBuffer parent;
	public int byteSize;
	public boolean ready;

	public PoolableBuffer() {
		byteSize = 0;
		refCount = 0;
		data = new PixelBuffer();
	}

	@Override
	public void clear() {
		if (data != null) {
			data.recycle();
		}
		byteSize = 0;
		refCount = 0;
	}

	@Override
	public synchronized void release() {
		--refCount;
	}

	public synchronized void acquire() {
		++refCount;
	}

	@Override
	public synchronized boolean isInUse() {
		return refCount > 0;
	}

	@Override
	public int getCount() {
		// Returns the PixelBuffer's own count, not this wrapper's refCount.
		return data.refCount;
	}

	@Override
	public PixelBuffer get() {
		// Null until setup has given the data a bitmap.
		return (data.bitmap == null) ? null : data;
	}


	@Override
	public int size() {
		return byteSize;
	}

	@Override
	public int width() {
		return data.width;
	}

	public void setup(int cw, int ch, int space, boolean rgb, int imgColor) {
		data.setup(cw, ch, space, rgb, imgColor);
		// Row bytes times rows; for example, 400 bytes by 300 rows gives 120000.
		byteSize = data.bitmap.getRowBytes() * data.bitmap.getHeight();
	}

	@Override
	public void setValue(PoolableBuffer _parent) {
		parent = _parent;
	}

	@Override
	public PoolableBuffer getValue() {
		return parent;
	}

	@Override
	public boolean isEnabled() {
		return ready;
	}

	@Override
	public void setEnabled(boolean res) {
		ready = res;
	}
}
