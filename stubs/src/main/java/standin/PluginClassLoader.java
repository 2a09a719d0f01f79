// Stand-in for a Minecraft server (the host): a plug-in's own class loader, which looks in the plug-in before its parent.
package standin;

import java.net.URL;
import java.net.URLClassLoader;

public class PluginClassLoader extends URLClassLoader {
	public PluginClassLoader(URL jarOrFolder, ClassLoader parent) {
		super(new URL[] { jarOrFolder }, parent);
	}

	/** Each load of a plug-in has its own classes, and so its own static state. */
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try {
				return findClass(name);
			} catch (ClassNotFoundException e) {
				return super.loadClass(name, resolve);
			}
		}
	}

	@Override
	public URL getResource(String name) {
		URL own = findResource(name);
		return own != null ? own : super.getResource(name);
	}
}
