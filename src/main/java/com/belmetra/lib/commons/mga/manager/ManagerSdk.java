/*
 * Contract for the resource manager component: init sets up its data from a Context, and the two
 * setters choose the cache update policy and whether updates run automatically.
 */
package com.belmetra.lib.commons.mga.manager;

import android.content.Context;

import com.belmetra.lib.commons.mga.CachePolicy;
import com.belmetra.lib.commons.mga.MgaComponent;

public interface ManagerSdk extends MgaComponent {

  //初始化数据
  void init(Context context);

  void setUpdatePolicy(CachePolicy listener);

  //设置debug模式
  void setAutoUpdate(boolean value);

}
