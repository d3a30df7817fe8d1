package com.dortefen.hrg.platform.api.imageLoader;

/**
 * 图片加载实现，由ServiceProvider提供
 */
public interface ILoaderStrategy {
}
