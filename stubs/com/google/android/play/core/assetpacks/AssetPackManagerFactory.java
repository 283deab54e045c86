// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.assetpacks.AssetPackManagerFactory.
// No Play Store is reached, so no pack is downloaded: a pack whose folder the app's own
// (install-time) assets hold is COMPLETED, any other is NOT_INSTALLED, and a fetch of it FAILS
// with API_NOT_AVAILABLE. No pack has a location on disk.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AssetPackManagerFactory {

    private static final int STATUS_COMPLETED = 4;
    private static final int STATUS_FAILED = 5;
    private static final int STATUS_NOT_INSTALLED = 8;
    private static final int ERROR_API_NOT_AVAILABLE = -5;

    private static final ArrayList<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    private AssetPackManagerFactory() {
    }

    public static AssetPackManager getInstance(Context context) {
        AssetManager assets = context.getApplicationContext().getAssets();
        return new AssetPackManager() {
            @Override
            public void registerListener(AssetPackStateUpdateListener listener) {
                synchronized (listeners) {
                    listeners.add(listener);
                }
            }

            @Override
            public void unregisterListener(AssetPackStateUpdateListener listener) {
                synchronized (listeners) {
                    listeners.remove(listener);
                }
            }

            @Override
            public Task<AssetPackStates> fetch(List<String> packs) {
                Map<String, AssetPackState> states = new LinkedHashMap<>();
                for (String pack : packs) {
                    states.put(pack, isHeld(assets, pack)
                            ? new AssetPackState(pack, STATUS_COMPLETED, 0)
                            : new AssetPackState(pack, STATUS_FAILED, ERROR_API_NOT_AVAILABLE));
                }
                ArrayList<AssetPackStateUpdateListener> registered;
                synchronized (listeners) {
                    registered = new ArrayList<>(listeners);
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                for (AssetPackState state : states.values()) {
                    for (AssetPackStateUpdateListener listener : registered) {
                        mainHandler.post(() -> listener.onStateUpdate(state));
                    }
                }
                return Tasks.forResult(new AssetPackStates(states));
            }

            @Override
            public Task<AssetPackStates> getPackStates(List<String> packs) {
                Map<String, AssetPackState> states = new LinkedHashMap<>();
                for (String pack : packs) {
                    states.put(pack, new AssetPackState(pack,
                            isHeld(assets, pack) ? STATUS_COMPLETED : STATUS_NOT_INSTALLED, 0));
                }
                return Tasks.forResult(new AssetPackStates(states));
            }

            @Override
            public AssetPackLocation getPackLocation(String packName) {
                return null;
            }
        };
    }

    /**
     * A pack counts as held only when the app's own assets list at least one entry under its name;
     * an empty folder or a listing error leaves it NOT_INSTALLED, or FAILED on fetch.
     */
    private static boolean isHeld(AssetManager assets, String pack) {
        try {
            String[] files = assets.list(pack);
            return files != null && files.length > 0;
        } catch (IOException e) {
            return false;
        }
    }
}
