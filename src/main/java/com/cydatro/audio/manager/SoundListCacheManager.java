/*
 * Caches an EqResponse per product id as a JSON string in SpUtil key-value storage, under the key
 * "sound_list_cache_" followed by the id. saveSoundList serializes with GsonUtil and overwrites
 * any earlier entry, getSoundList parses it back, and clearCache deletes it. All three build the
 * key the same way, so an entry is found only with the identical id string.
 */
package com.cydatro.audio.manager;

import com.cydatro.audio.bean.EqResponse;
import com.selviro.lib.util.GsonUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.SpUtil;
import com.selviro.lib.util.StringUtil;

/**
 * 音效列表缓存管理器
 * 管理音效列表的本地缓存
 */
public class SoundListCacheManager {

    private static final String TAG = "SoundListCacheManager";

    /**
     * Private so the holder class below makes the only instance.
     */
    private SoundListCacheManager() {}

    public static SoundListCacheManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static final class Singleton {
        private static final SoundListCacheManager instance = new SoundListCacheManager();
    }

    /**
     * 保存音效列表到缓存
     */
    public void saveSoundList(String productId, EqResponse soundList) {
        // Saves nothing for a null or empty id or a null list, so a missing entry never means an
        // empty id was stored.
        if (StringUtil.isNullOrEmpty(productId) || soundList == null) {
            LogUtil.debug(TAG, "saveSoundList: 参数无效");
            return;
        }

        try {
            String key = "sound_list_cache_" + productId;
            // 序列化为 JSON
            String json = GsonUtil.toJson(soundList);

            // 保存到本地存储
            SpUtil.getInstance().putString(key, json);

            LogUtil.info(TAG, "saveSoundList: 保存成功 productId=" + productId);
        } catch (Exception e) {
            // Serialization or storage errors are logged and swallowed; the caller gets no signal,
            // and any older entry under the key is left unchanged.
            LogUtil.error(TAG, "saveSoundList: 保存失败");
        }
    }

    /**
     * 从缓存读取音效列表
     * @return 缓存的音效列表，如果缓存不存在则返回 null
     */
    public EqResponse getSoundList(String productId) {
        if (StringUtil.isNullOrEmpty(productId)) {
            LogUtil.debug(TAG, "getSoundList: productId为空");
            return null;
        }

        try {
            String key = "sound_list_cache_" + productId;
            // The empty default is how a missing key is detected in the next check.
            String json = SpUtil.getInstance().getString(key, "");

            if (StringUtil.isNullOrEmpty(json)) {
                LogUtil.info(TAG, "getSoundList: 缓存不存在 productId=" + productId);
                return null;
            }

            // 反序列化为 EqResponse
            EqResponse soundList = GsonUtil.fromJson(json, EqResponse.class);

            LogUtil.info(TAG, "getSoundList: 从缓存获取成功 productId=" + productId);
            return soundList;
        } catch (Exception e) {
            // Null here covers malformed JSON, the same as an empty id or a missing entry, so
            // callers cannot tell these cases apart.
            LogUtil.error(TAG, "getSoundList: 解析缓存失败");
            return null;
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache(String productId) {
        if (StringUtil.isNullOrEmpty(productId)) {
            return;
        }

        String key = "sound_list_cache_" + productId;
        SpUtil.getInstance().remove(key);
        LogUtil.info(TAG, "clearCache: 清除缓存成功 productId=" + productId);
    }
}
