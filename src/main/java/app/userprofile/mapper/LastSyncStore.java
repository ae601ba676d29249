/*
 * Keeps the time of the last sync per key in a private SharedPreferences file, with SyncType and
 * SyncCategory each supplying its own key. Both kinds share one file, so equal keys from the two
 * overwrite each other. Writes use commit, which blocks until the value is saved.
 */
package app.userprofile.mapper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import common.AppBase;
import app.unit.Timestamp;
import app.android.common.structure.domain.sync.SyncType;
import app.base.common.structure.domain.syncing.SyncCategory;

public final class LastSyncStore {

	@NonNull
	public static Timestamp getLastSync(SyncType type) {
		return getLastSyncForKey(type.getKey());
	}

	public static Timestamp getLastSyncForKey(String key) {
		SharedPreferences sharedPreferences = AppBase.instance.getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE);
		// A key that was never written reads as 0, giving a Timestamp at 0 milliseconds.
		return Timestamp.Factory.ofMillis(sharedPreferences.getLong(key, 0));
	}

	public static void setLastSync(SyncType type, Timestamp date) {
		String key = type.getKey();
		AppBase.instance.getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE).edit().putLong(key, date.getMillis()).commit();
	}

	@NonNull
	public static Timestamp getLastSync(SyncCategory category) {
		return getLastSyncForKey(category.getKey());
	}

	public static void setLastSync(SyncCategory category, Timestamp date) {
		AppBase.instance.getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE).edit().putLong(category.getKey(), date.getMillis()).commit();
	}

	public static void clearLastSync(SyncType type) {
		// Removing the key makes the next read return the 0 timestamp again.
		AppBase.instance.getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE).edit().remove(type.getKey()).commit();
	}
}
