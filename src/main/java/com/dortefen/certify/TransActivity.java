/*
 * Chooses the page from the item id extra. Three items get a fragment built here and placed in
 * this activity's layout, with the "bundle" extras plus "url" as its arguments. Every other item,
 * including an unknown id, is turned into a wubacer URI in the intent data and handed to
 * CertifyActivity's setupFragment. Back presses go first to the top fragment when it is an
 * AbsCertifyFragment.
 */
package com.dortefen.certify;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.certify.fragment.AbsCertifyFragment;
import com.dortefen.certify.fragment.BankAuthFragment;
import com.dortefen.certify.fragment.CBankAuthFragment;
import com.dortefen.certify.fragment.CancelAuthFragment;

import java.util.List;

/**
 * Host of the certifications CertifyApp starts natively (extras "certify" = item id, "url",
 * "bundle"): cancel, bank card and corporate account run the pages of the fragment package; the
 * others the item's page of the ui package.
 */
public class TransActivity extends CertifyActivity {

    /**
     * Every item other than these three, including null, gives null, which sends setupFragment
     * down the fallback path.
     */
    private static Fragment createPage(CertifyItem item) {
        if (item == CertifyItem.CANCELAUTH) {
            return new CancelAuthFragment();
        } else if (item == CertifyItem.BANK) {
            return new BankAuthFragment();
        } else if (item == CertifyItem.PUBACCOUNT) {
            return new CBankAuthFragment();
        }
        return null;
    }

    @Override
    protected void setupFragment(Bundle savedInstanceState) {
        CertifyItem item = CertifyItem.value(getIntent().getStringExtra("certify"));
        Fragment page = createPage(item);
        if (page == null) {
            // The item's fragment name becomes the URI fragment, or an empty string when the id
            // matches no item. The data is set before the parent setup runs.
            getIntent().setData(new Uri.Builder().scheme("wubacer").path("main.com")
                    .fragment(item == null ? "" : item.getFragment()).build());
            super.setupFragment(savedInstanceState);
            return;
        }
        setupActionBar();
        setContentView(R.layout.certify_activity_fragment);
        // On recreation the fragment manager restores the page itself, so a page is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // Copies the caller's bundle, so adding "url" leaves the intent's extras unchanged.
            Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
            args.putString("url", getIntent().getStringExtra("url"));
            page.setArguments(args);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.activity_certify, page);
            // Allowing state loss avoids an exception if state was already saved, but the
            // transaction is then lost.
            ft.commitAllowingStateLoss();
        } else {
            CertifyApp.getInstance().loadSession(this);
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        // Only the last fragment in the manager's list is asked.
        if (list.size() > 0 && list.get(list.size() - 1) instanceof AbsCertifyFragment) {
            // true means the fragment consumed the press. Otherwise the dispatcher handles it
            // rather than super.onBackPressed.
            if (((AbsCertifyFragment) list.get(list.size() - 1)).onBackPressed()) {
                return;
            }
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        super.onBackPressed();
    }
}
