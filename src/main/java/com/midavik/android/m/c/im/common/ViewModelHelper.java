package com.midavik.android.m.c.im.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * @Description ViewModel 工具类
 */
public final class ViewModelHelper {

    private static ViewModelProvider.Factory sFactory;

    private ViewModelHelper() {
    }

    /**
     * 获取 ViewModel 的工厂
     *
     * @return 工厂类
     */
    private static ViewModelProvider.Factory getFactory() {
        if (sFactory == null) {
            synchronized (ViewModelHelper.class) {
                if (sFactory == null) {
                    // AndroidViewModelFactory passes the Application to AndroidViewModel
                    // subclasses and creates other ViewModels through their no-argument
                    // constructor.
                    sFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(ServiceProvider.getApplication());
                }
            }
        }
        return sFactory;
    }

    /**
     * 创建/获取 ViewModel 实例
     *
     * @param fragment  Fragment 的实例
     * @param viewModel ViewModel 的 Class
     * @param <T>       ViewModel 的子类
     * @return ViewModel 的实例
     */
    public static <T extends ViewModel> T getVM(Fragment fragment, Class<T> viewModel) {
        // Scoped to the fragment: the same instance comes back for that fragment across
        // configuration changes, separate from the activity's instance.
        return new ViewModelProvider(fragment, getFactory()).get(viewModel);
    }

    /**
     * 创建/获取 ViewModel 实例
     *
     * @param act       FragmentActivity 的实例
     * @param viewModel ViewModel 的 Class
     * @param <T>       ViewModel 的子类
     * @return ViewModel 的实例
     */
    public static <T extends ViewModel> T getVM(FragmentActivity act, Class<T> viewModel) {
        // Activity scope lets every fragment of this activity share one instance through this
        // overload.
        return new ViewModelProvider(act, getFactory()).get(viewModel);
    }
}
