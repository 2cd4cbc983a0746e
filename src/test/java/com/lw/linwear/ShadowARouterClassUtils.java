package com.lw.linwear;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated route classes by reading the app's dex files, which do not exist
 * under Robolectric. This shadow answers the same question from the JVM class path.
 * Needs: @Config(shadows = ShadowARouterClassUtils.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowARouterClassUtils {
  /**
   * ARouter keeps its state in statics (hasInit, the Application it was given, the route tables),
   * which outlive a test inside one Robolectric sandbox: the next test's App.onCreate() would not
   * re-init and navigation() would use the previous test's Application. Call from an @After
   * (Robolectric does NOT run @Resetter methods of custom shadows of non-Android classes: tested).
   */
  public static void reset() {
    try {
      setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
      setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
      setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", null);
      setStatic("com.alibaba.android.arouter.launcher._ARouter", "interceptorService", null);
      java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
      clear.setAccessible(true);
      clear.invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void setStatic(String cls, String field, Object value) throws ReflectiveOperationException {
    java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, value);
  }

  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
    Set<String> out = new HashSet<>();
    String path = packageName.replace('.', '/');
    Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
    while (urls.hasMoreElements()) {
      URL u = urls.nextElement();
      if ("file".equals(u.getProtocol())) {
        File[] files = new File(u.toURI()).listFiles();
        if (files == null) continue;
        for (File f : files) {
          String n = f.getName();
          if (n.endsWith(".class")) out.add(packageName + "." + n.substring(0, n.length() - 6));
        }
      } else if ("jar".equals(u.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            String n = e.nextElement().getName();
            if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0)
              out.add(n.substring(0, n.length() - 6).replace('/', '.'));
          }
        }
      }
    }
    return out;
  }
}
