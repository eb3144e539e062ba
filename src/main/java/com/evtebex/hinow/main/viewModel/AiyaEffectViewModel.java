/*
 * Supplies the filter, mask and sticker effect lists to observers through LiveData, each loaded
 * cache-first. A list already held by AppComponents is posted at once; otherwise the matching
 * HiNowApi request is made, and its list is cached in AppComponents and then posted. Masks and
 * stickers share one LiveData, maskStickerEffects, so whichever of loadMaskEffects or
 * loadStickerEffects posts last is what observers hold. A failed request posts null, which
 * observers must handle alongside an empty list.
 */
package com.evtebex.hinow.main.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.chat.AiyaEffectList;

import java.util.ArrayList;
import java.util.List;

public class AiyaEffectViewModel extends ViewModel {
    private MutableLiveData<List<AiyaEffectList.Effect>> pendingEffects = new MutableLiveData<>();
    /**
     * Shared by mask and sticker loading; the posted list carries no marker of which kind it is.
     */
    private MutableLiveData<List<AiyaEffectList.Effect>> maskStickerEffects = new MutableLiveData<>();
    private MutableLiveData<List<AiyaEffectList.Effect>> filterEffects = new MutableLiveData<>();


    /**
     * 特效列表
     */
    public MutableLiveData<List<AiyaEffectList.Effect>> getPendingEffects() {
        return pendingEffects;
    }


    /**
     * 获取滤镜效果
     */
    public void loadFilterEffects() {
        // A non-null cache, even an empty one, skips the network; only null triggers a request.
        List<AiyaEffectList.Effect> cachedList = AppComponents.getInstance().getCachedFilterEffects();
        if (cachedList != null) {
            // Observers get a fresh ArrayList, so adding or removing items leaves the cached list
            // intact, though the Effect objects themselves are shared with the cache. The local
            // variable has the same name as the pendingEffects field, but the list goes to
            // filterEffects.
            List<AiyaEffectList.Effect> pendingEffects = new ArrayList<>(cachedList);
            filterEffects.setValue(pendingEffects);
        } else {
            HiNowApi.service.getFilterEffectList()
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<AiyaEffectList>() {
                        @Override
                        protected void onSuccess(AiyaEffectList result) {
                            // The list is cached before it is posted, so a later call takes the
                            // cache branch. getEffectList must be non-null, since the ArrayList
                            // copy constructor below throws NullPointerException on null.
                            AppComponents.getInstance().cacheFilterEffects(result.getEffectList());

                            List<AiyaEffectList.Effect> pendingEffects = new ArrayList<>(result.getEffectList());
                            filterEffects.setValue(pendingEffects);
                        }

                        @Override
                        protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                            // Nothing is cached on failure, so the next call tries the network
                            // again.
                            filterEffects.setValue(null);
                        }
                    });
        }
    }

    /**
     * 获取面具效果
     */
    public void loadMaskEffects() {
        List<AiyaEffectList.Effect> cachedList = AppComponents.getInstance().getCachedMaskEffects();
        if (cachedList != null) {
            List<AiyaEffectList.Effect> pendingEffects = new ArrayList<>(cachedList);
            // Posted to the shared mask/sticker LiveData, replacing any sticker list held there.
            maskStickerEffects.setValue(pendingEffects);
        } else {
            HiNowApi.service.getMaskEffectList()
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<AiyaEffectList>() {
                        @Override
                        protected void onSuccess(AiyaEffectList result) {
                            AppComponents.getInstance().cacheMaskEffects(result.getEffectList());

                            List<AiyaEffectList.Effect> pendingEffects = new ArrayList<>(result.getEffectList());
                            maskStickerEffects.setValue(pendingEffects);
                        }

                        @Override
                        protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                            maskStickerEffects.setValue(null);
                        }
                    });
        }
    }

    /**
     * 获取贴纸效果
     */
    public void loadStickerEffects() {
        // Reads the sticker cache, which is kept apart from the mask cache even though both post
        // to maskStickerEffects.
        List<AiyaEffectList.Effect> cachedList = AppComponents.getInstance().getCachedStickerEffects();
        if (cachedList != null) {
            List<AiyaEffectList.Effect> pendingEffects = new ArrayList<>(cachedList);
            maskStickerEffects.setValue(pendingEffects);
        } else {
            HiNowApi.service.getStickerEffectList()
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<AiyaEffectList>() {
                        @Override
                        protected void onSuccess(AiyaEffectList result) {
                            AppComponents.getInstance().cacheStickerEffects(result.getEffectList());

                            List<AiyaEffectList.Effect> pendingEffects = new ArrayList<>(result.getEffectList());
                            maskStickerEffects.setValue(pendingEffects);
                        }

                        @Override
                        protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                            // A sticker failure clears the shared LiveData, so a previously posted
                            // mask list is replaced by null as well.
                            maskStickerEffects.setValue(null);
                        }
                    });
        }
    }

    /**
     * 滤镜特效列表数据
     */
    public MutableLiveData<List<AiyaEffectList.Effect>> getFilterEffects() {
        return filterEffects;
    }

    /**
     * 面具/贴纸特效列表数据
     */
    public MutableLiveData<List<AiyaEffectList.Effect>> getMaskStickerEffects() {
        return maskStickerEffects;
    }
}
