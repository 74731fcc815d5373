/*
 * Keeps values behind soft references in a Hashtable so memory pressure can clear them; put
 * returns the replaced value, or null if absent or cleared.
 */
package com.fennovel.sdk.utils.cache;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * 软引用，内存不够时回收不活跃资源
 */
public final class SoftRefMap<K, V>
{
  Hashtable<K, SoftReference<V>> map;

  public SoftRefMap()
  {
    this.map = new Hashtable();
  }

  public final V put(K paramK, V paramV)
  {
    SoftReference<V> localSoftReference = this.map.put(paramK, new SoftReference<V>(paramV));
    if (localSoftReference == null)
      return null;
    return localSoftReference.get();
  }
}
