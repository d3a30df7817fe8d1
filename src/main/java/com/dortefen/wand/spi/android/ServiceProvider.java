/*
 * Resolves service interfaces to implementation classes and hands out instances, cached as
 * singletons unless the implementation is marked @Multiton. Implementations come from
 * ServiceIndexer classes listed as META-INF services, which are merged once into serviceMap when
 * RootServiceIndexer says to use the index. Otherwise they come from an @ImplementedBy annotation
 * on the interface, and register calls add to serviceMap in both modes. The Application set by
 * attach is passed to the index reader and to each new IServiceContext instance, so it must be
 * attached before onCreate or any lookup for them to receive it.
 */
package com.dortefen.wand.spi.android;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wand.spi.ServiceIndexer;
import com.dortefen.wand.spi.android.annotation.ForProgress;
import com.dortefen.wand.spi.annotation.ImplementedBy;
import com.dortefen.wand.spi.annotation.Multiton;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

public final class ServiceProvider {

	public static final String TAG = "ServiceProvider";
	
	final static Map<Class, Class> serviceMap = new HashMap<>();
	/**
	 * Keyed by both the interface and its implementation class, so two interfaces mapped to one
	 * implementation share one instance.
	 */
	final static Map<Class, Object> instanceCache = new HashMap<>();
	final static Set<Class> automatics = new HashSet<>();

	private static Application application;

	private static boolean indexMerged = false;

	public static void attach(Application application) {
		ServiceProvider.application = application;
	}

	public static Application getApplication() {
		return application;
	}

	public static void onCreate() {
		// In index mode the index is merged before the services in automatics are created;
		// otherwise startup is left to RootServiceIndexer.
		if (RootServiceIndexer.useIndex()) {
			mergeIndexByZipEntry();
			startAutomaticServiceByIndex();
		} else {
			RootServiceIndexer.startAutomaticService();
		}
	}

	private static synchronized void mergeIndexByZipEntry() {
		if (indexMerged) {
			return;
		}
		// Duplicate check: size grows by the value each appendProviders call returns, while a key
		// added twice overwrites itself in the map. For example, 2 entries plus indexers returning
		// 3 and 2 with one shared key give size 7 but a map of 6.
		int size = serviceMap.size();

		for (String indexer : Utils.readMetaInfService(application, ServiceIndexer.class)) {
			try {
				ServiceIndexer index = (ServiceIndexer) Class.forName(indexer).newInstance();
				size += index.appendProviders(serviceMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This is set before the duplicate check, so a throw below still leaves the merge marked
		// done, and later calls return at once.
		indexMerged = true;

		if (size != serviceMap.size()) {
			throwDuplicationImplementException();
		}
	}

	private static void throwDuplicationImplementException() throws IllegalStateException {
		// Reloads every indexer into separate maps to name the first interface provided twice. If
		// none is found it still throws the generic message, so this method never returns
		// normally.
		Map<Class, Class> allMap = new HashMap<>();
		Iterable<ServiceIndexer> loadedIndexer = ServiceLoader.load(ServiceIndexer.class);
		for (ServiceIndexer index : loadedIndexer) {
			Map<Class, Class> providers = new HashMap<>();
			index.appendProviders(providers);

			for (Map.Entry<Class, Class> provider : providers.entrySet()) {

				Class provide = provider.getKey();
				Class implement = provider.getValue();
				if (allMap.containsKey(provide)) {
					throw new IllegalStateException(String.format("Duplication Implement: %s implemented by %s and %s", provide.getName(), allMap.get(provide).getName(), implement.getName()));
				}
				allMap.put(provide, implement);
			}
		}
		throw new IllegalStateException("Duplication Implement");
	}

	private static void startAutomaticServiceByIndex() {
		if (automatics.isEmpty()) {
			return;
		}
		for (Class serviceClass : automatics) {
			getImplement(serviceClass);
		}
	}

	public static <T> T getImplement(final Class<T> beanClass) {
		return getService(beanClass);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(final Class<T> apiClass) {
		{//双判确保线程安全
			// The first lookup happens without the lock; a miss is checked again under the class
			// lock before anything is created.
			T instance = (T) instanceCache.get(apiClass);
			if (instance != null) {
				return instance;
			}
		}
		synchronized (ServiceProvider.class) {
			T instance = (T) instanceCache.get(apiClass);
			if (instance != null) {
				return instance;
			}
			Class<T> implClass = getImplClass(apiClass);
			{
				// An implementation already created for another interface is reused and is cached
				// under this interface too.
				instance = (T) instanceCache.get(implClass);
				if (instance != null) {
					instanceCache.put(apiClass, instance);
					return instance;
				}
			}
			instance = createServiceInstance(implClass);
			if (instance == null) {
				return null;
			}
			// @Multiton implementations are never cached, so each call builds a new instance and
			// runs onCreate on it.
			if (!isMultiton(implClass)) {
				instanceCache.put(implClass, instance);
				instanceCache.put(apiClass, instance);
			}
			// onCreate runs after caching and while the lock is held, so a nested getService for
			// the same singleton returns this instance.
			if (instance instanceof IServiceContext) {
				((IServiceContext) instance).onCreate(getApplication());
			}
			return instance;
		}
	}

	private static <T> Class<T> getImplClass(Class<T> serviceClass) {
		Class impl;
		if (RootServiceIndexer.useIndex()) {
			mergeIndexByZipEntry();
			impl = serviceMap.get(serviceClass);
		} else {
			// Without the index, @ImplementedBy on the interface wins over anything registered in
			// serviceMap.
			ImplementedBy implementedBy = serviceClass.getAnnotation(ImplementedBy.class);
			impl = implementedBy == null ? serviceMap.get(serviceClass) : implementedBy.value();
		}
		return impl;
	}

	private static <T> boolean checkProgress(Class<T> implClass, String progress) {
		if (TextUtils.isEmpty(progress)) {
			return true;
		}
		String[] progresses = getForProgressName(implClass);
		if (progresses == null || progresses.length == 0) {
			return true;
		}
		for (int i = 0; i < progresses.length; i++) {
			if (TextUtils.equals(progresses[i], progress)) {
				return true;
			}
		}
		return false;
	}

	private static <T> String[] getForProgressName(Class<T> implClass) {
		ForProgress forProgress = implClass.getAnnotation(ForProgress.class);
		if (forProgress == null) {
			return null;
		}
		return forProgress.value();
	}

	private static <T> boolean isMultiton(Class<T> serviceClass) {
		Multiton multiton = serviceClass.getAnnotation(Multiton.class);
		return multiton != null;
	}

	private static <T> T createServiceInstance(Class<T> implClass) {
		if (implClass == null) {
			return null;
		}
		try {
			// Works with a private no-argument constructor; any failure is printed and yields
			// null, which getService returns without caching.
			Constructor<T> constructor = implClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    public static synchronized <T> void register(Class<T> apiClass, Class<? extends T> implement) {
        if (apiClass == null || implement == null) {
            return;
        }
        // Registering the same pair again only logs. A different implementation for an interface
        // that already resolves throws, including when the existing one comes from @ImplementedBy.
        if (getImplClass(apiClass) == null) {
            serviceMap.put(apiClass, implement);
            Log.e(TAG,"添加成功");
            return;
        }
        if (getImplClass(apiClass) != implement) {
            throw new IllegalStateException(String.format("registerProvider:  %s has been registered in providers, but %s is not realized is %s", apiClass.getName(), apiClass.getName(), implement.getName()));
        }
        Log.e(TAG,String.format("registerProvider: %s has been registered in providers, the realization of %s is %s", apiClass.getName(), apiClass.getName(), implement.getName()));
    }

    public static <T> void registerInstance(Class<T> apiClass, T instance) {
        if (apiClass == null || instance == null) {
            return;
        }
        // With no cached instance, the object is accepted if no implementation is known or its
        // class equals the known one exactly, so an instance of a subclass of the registered
        // implementation is rejected.
        if (instanceCache.get(apiClass) == null) {//实例未被注册过
            if (getImplClass(apiClass) == null) {
            } else if (getImplClass(apiClass) != instance.getClass()) {
                throw new IllegalStateException(String.format("registerProvider:  %s has been registered in providers, but %s is not realized is %s", apiClass.getName(), apiClass.getName(), instance.getClass().getName()));
            } else {
                Log.e(TAG,String.format("registerInstance: %s has been registered in providers, the realization of %s is %s", apiClass.getName(), apiClass.getName(), instance.getClass().getName()));
            }
            instanceCache.put(apiClass, instance);
            return;
        }
        // Once an instance is cached, registering the identical object again only logs; any other
        // object throws, and the message says whether it has the same class or a different one.
        if (instanceCache.get(apiClass) == instance) {
            Log.e(TAG,String.format("registerInstance: %s has been registered in instanceCache, the realization of %s is %s", apiClass.getName(), apiClass.getName(), instance.getClass().getName()));
            return;
        }
        if (instanceCache.get(apiClass).getClass() == instance.getClass()) {
            throw new IllegalStateException(String.format("registerInstance: %s has been registered in providers, the realization of %s is %s. but they are not the same instance", apiClass.getName(), apiClass.getName(), instance.getClass().getName()));
        } else {
            throw new IllegalStateException(String.format("registerInstance: %s has been registered in providers, the realization is %s and %s", apiClass.getName(), instanceCache.get(apiClass).getClass().getName(), instance.getClass().getName()));
        }

    }

}
