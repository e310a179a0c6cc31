/*
 * Leaves onServiceDisconnected empty so subclasses only implement onServiceConnected to receive a
 * binding.
 */
package pch.apps.pchslots.services;

import android.content.ComponentName;
import android.content.ServiceConnection;

public abstract class SimpleServiceConnection implements ServiceConnection {

  @Override
  public void onServiceDisconnected(ComponentName componentName) {}
}
