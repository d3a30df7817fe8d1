/*
 * Turns the file names and color strings from a skin descriptor into Android drawables and color
 * lists, and writes them back onto the same value objects. initSkinBean is the entry point and
 * runs after the JSON has been parsed, with the unpacked skin folder. Each image name is resolved
 * relative to that folder and decoded with BitmapFactory. A target field is left unset when its
 * name is empty or decoding returns null, so missing images fall back to the caller's defaults.
 * Tab entries also get selected/normal drawables and colors built by SkinUtils.
 */
package com.midavik.android.m.common.skin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.midavik.android.m.common.skin.vo.SkinAllResourceVo;
import com.midavik.android.m.common.skin.vo.SkinTabResourceVo;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.wand.spi.android.ServiceContext;

import java.io.File;

public class SkinParseUtils {

    /**
     * Each section is optional in the descriptor. The three tabs get both images and colors, and
     * the home top, home bottom and mine top sections get only images.
     */
    public static void initSkinBean(SkinAllResourceVo response, File skinDir) {
        Logger.dn(String.format("initSkinBean:%s", response));
        if(response == null) return;

        if(response.tabHome != null){
            initDrawable(response.tabHome,skinDir);
            initColor(response.tabHome);
        }

        if(response.tabMsg != null){
            initDrawable(response.tabMsg,skinDir);
            initColor(response.tabMsg);
        }

        if(response.tabMine != null){
            initDrawable(response.tabMine,skinDir);
            initColor(response.tabMine);
        }

        if(response.homeTop != null){
            initHomeTopDrawable(response.homeTop,skinDir);
        }

        if(response.homeBottom != null){
            initHomeTabDrawable(response.homeBottom,skinDir);
        }

        if(response.mineTop != null){
            initMineDrawable(response.mineTop,skinDir);
        }

    }

    private static void initMineDrawable(SkinAllResourceVo.MineTopSkinVo tabSkin, File skinDir) {

        if(tabSkin == null || skinDir == null) return;

        //背景
        if (!TextUtils.isEmpty(tabSkin.mineTopBackground)) {
            // The path is folder + separator + name, for example "/files/ycskin/home/abc" + "/" +
            // "bg.png". decodeFile returns null for a missing or unreadable file, and then the
            // drawable stays null.
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.mineTopBackground);
            if(tabImageTop != null){
                tabSkin.mineTopDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }

        if (!TextUtils.isEmpty(tabSkin.mineClipBackground)){
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.mineClipBackground);
            if(tabImageTop != null){
                tabSkin.mineClipDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }

    }

    /**
     * The home bottom section has a single background image, and it is decoded only when its name
     * is set.
     */
    private static void initHomeTabDrawable(SkinAllResourceVo.HomeTabSkinVo tabSkin, File skinDir) {
        if(tabSkin == null || skinDir == null) return;
        //背景
        if (!TextUtils.isEmpty(tabSkin.homeTabBackground)) {
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.homeTabBackground);
            if(tabImageTop != null){
                tabSkin.homeTabDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }
    }

    private static void initHomeTopDrawable(SkinAllResourceVo.HomeTopSkinVo tabSkin, File skinDir) {
        // Five images are handled independently, so one that is missing or fails to decode does
        // not stop the others.
        if(tabSkin == null || skinDir == null) return;
        //背景
        if (!TextUtils.isEmpty(tabSkin.homeTopBackground)) {
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.homeTopBackground);
            if(tabImageTop != null){
                tabSkin.homeTopDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }

        //文本
        if (!TextUtils.isEmpty(tabSkin.topPositionTextBottom)) {
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.topPositionTextBottom);
            if(tabImageTop != null){
                tabSkin.textBottomDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }

        //添加图片
        if (!TextUtils.isEmpty(tabSkin.homeTopAdd)) {
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.homeTopAdd);
            if(tabImageTop != null){
                tabSkin.homeTopAddDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }

        //搜索图片
        if (!TextUtils.isEmpty(tabSkin.homeTopSearch)) {
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.homeTopSearch);
            if(tabImageTop != null){
                tabSkin.homeTopSearchDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }

        //阴影图片
        if (!TextUtils.isEmpty(tabSkin.homeTopShadow)) {
            Bitmap tabImageTop = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.homeTopShadow);
            if(tabImageTop != null){
                tabSkin.homeTopShadowDrawable =  new BitmapDrawable(ServiceContext.getResources(), tabImageTop);
            }
        }
    }

    /***
     * 初始化皮肤包里面设置的图片
     */
    private static void initDrawable(SkinTabResourceVo tabSkin, File skinDir) {
        // Without a folder no path can be built, so nothing is decoded.
        if(tabSkin == null || skinDir == null) return;

        // When both names are given, both images must decode, otherwise the drawable stays unset;
        // there is no fallback to the normal image alone.
        if (!TextUtils.isEmpty(tabSkin.imageNormal) && !TextUtils.isEmpty(tabSkin.imageSelect)) {
            Bitmap tabImage = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.imageNormal);
            Bitmap tabImageLight = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.imageSelect);

            if (tabImage != null && tabImageLight != null) {
                Drawable unSelectImg = new BitmapDrawable(ServiceContext.getResources(), tabImage);
                Drawable selectImg = new BitmapDrawable(ServiceContext.getResources(), tabImageLight);
                // The selected image is shown for state_selected, and the normal image covers
                // every other state.
                tabSkin.drawable = SkinUtils.createStateListDrawable(selectImg, unSelectImg);

                Logger.dn(String.format("initDrawable:%s--%s", tabSkin, skinDir));
            }

        } else {

            // Only a normal image gives a plain drawable with no selected look. A selected image
            // on its own is ignored.
            if (!TextUtils.isEmpty(tabSkin.imageNormal)) {
                Bitmap tabImage = BitmapFactory.decodeFile(skinDir + File.separator + tabSkin.imageNormal);
                if (tabImage != null) {
                    tabSkin.drawable = new BitmapDrawable(ServiceContext.getResources(), tabImage);
                }
            }
        }
    }

    /***
     * 初始化皮肤包里面设置的颜色
     */
    private static void initColor(SkinTabResourceVo tabSkin) {

        if (tabSkin == null) return;

        Logger.dn(String.format("initColor:%s", tabSkin.toString()));

        String textColorNormal = tabSkin.textColorNormal;
        String textColorSelect = tabSkin.textColorSelect;

        // Both colors are needed. Color.parseColor throws on a malformed value such as "red1", and
        // that exception reaches getSkinBean, where the whole result becomes null.
        if (!TextUtils.isEmpty(textColorNormal) && !TextUtils.isEmpty(textColorSelect)) {
            tabSkin.colorStateList = SkinUtils.createStateListColor(textColorNormal, textColorSelect);
        }

    }
}
