/*
 * Loads a fixed set of app classes from a static name-keyed map before delegating to its parent,
 * so those names resolve to the same Class objects the app already uses. Classes defined from raw
 * bytes through defineClassFromBytes get the protection domain of this loader's own class, which
 * is captured once during static initialization. The no-argument constructor picks its parent
 * through getParentLoader. isExternal tells whether a class came from a loader outside this
 * loader's parent chain.
 */
package app.core;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;

public class PluginClassLoader  extends ClassLoader {

    /**
     * Keyed by Class.getName, filled once in the static block; loadClass consults it before any
     * parent delegation.
     */
    public static Map<String, Class<?>> classCache;

    /**
     * Shared by every class that defineClassFromBytes defines, so they all carry this class's
     * permissions.
     */
    public static ProtectionDomain protectionDomain;

    static {
        classCache = new HashMap<String, Class <?>>();
    	Class<?>[] classArray =  new Class[] {
    			DefaultConfig.class,
    			AppConfig.class,
    			ApiConfig.class,
    			NetworkConfig.class,
    			CacheConfig.class,
    			BaseException.class,
    			WrappedException2.class,
    			ResultCode.class,
    			ResponseCache.class,
    			RequestHeader.class,
    			RequestBody.class,
    			LoggingHelper.class,
    			BigDecimalUtil.class,
    			DateFormatter.class,
    			StringEncoder.class,
    			StreamCloser.class,
    			FileCopier.class,
    			BaseCallback.class,
    			ThreadPool.class,
    			Scheduler.class,
    			Retryer.class,
    			SerializeContext.class,
    			JsonStringWriter.class,
    			Hasher.class,
    			Compressor.class,
    			KeyChecker.class,
    			Validator.class,
    			CharProcessor.class,
    			ThreadLocalCharProcessor.class,
    			Mapper.class,
    			Encoder.class,
    			Decoder.class,
    			Reader.class,
    			SerializeOption.class,
    			SerializeResultCallback.class,
    			Tokenizer.class,
    			RequestSpec.class,
    			Parser.class,
    			KeySpec.class,
    			DeserializeContext.class,
    			JsonReader.class,
    			JsonWriter.class,
    			JsonToken.class,
    			JsonArray.class,
    			JsonBuffer.class,
    			TokenType.class,
    			DateScanner.class,
    			JsonScanner.class,
    			TypeProvider.class,
    			JsonDeserializer.class,
    			EventSink.class,
    			KeyValueSink.class,
    			EventSource.class,
    			Response.class,
    			Request.class,
    			ResultCache.class,
        	};
    	for (Class<?> c : classArray) {
    		classCache.put(c.getName(), c);
    	}

    	// Run privileged so the lookup succeeds under a security manager even when the calling
    	// code lacks permission to read protection domains.
    	protectionDomain = AccessController
          .doPrivileged(new PrivilegedAction<ProtectionDomain>() {
            @Override
            public ProtectionDomain run() {
              return PluginClassLoader.class.getProtectionDomain();
            }
          });
    	        
    }

    public static ClassLoader getParentLoader() {
      // The context loader is kept only if it can see DefaultConfig; a loader that throws
      // ClassNotFoundException for it, or a null context loader, falls back to DefaultConfig's own
      // loader.
      ClassLoader parent = Thread.currentThread().getContextClassLoader();
      
      if (parent != null) { 
        try {
          parent.loadClass(DefaultConfig.class.getName());
        } catch (ClassNotFoundException classNotFoundException) {
          parent = DefaultConfig.class.getClassLoader();
        }
      } else {
        parent = DefaultConfig.class.getClassLoader();
      }
          
      return parent;
    }
    
    public PluginClassLoader() {
  	    super(getParentLoader());    	
    }

    public PluginClassLoader(ClassLoader parent) {
	    super(parent);
    }

    public Class<?> defineClassFromBytes(String name, byte[] classBuffer, int offset, int classlen) {
  	  return defineClass(name, classBuffer, offset, classlen, protectionDomain);
    }
    
    /**
     * Returns false for bootstrap classes (null loader) and for classes loaded by this loader or
     * any ancestor; true only when the class's loader is outside that chain.
     */
    public boolean isExternal(Class<?> clazz) {
      ClassLoader parent = clazz.getClassLoader();
      if (parent == null) {
  	    return false;
      }
      ClassLoader thisLoader = this;
      while (thisLoader != null) {
  	    if (thisLoader == parent) {
  		    return false;
  	    }
  	    thisLoader = thisLoader.getParent();
      }
        
      return true;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    	// A cache hit is returned as is, whatever the resolve flag, and parents are never asked
    	// for these names.
    	Class<?> cache = classCache.get(name);
    	if (cache != null) return cache;
    	try {
    		return super.loadClass(name, resolve);
    	} catch(ClassNotFoundException e) {
    		throw e;
    	}
    }
}
