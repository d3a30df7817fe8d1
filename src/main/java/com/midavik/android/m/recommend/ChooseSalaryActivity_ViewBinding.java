/*
 * Binds ChooseSalaryActivity's views. The constructor looks up five views under source, checks
 * each one's type and assigns it to a field on the target. It also attaches debounced click
 * handlers to the cancel and OK buttons. unbind undoes all of this and may run only once, after
 * construction.
 */
package com.midavik.android.m.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavik.android.common.widget.DoubleSalarySeekBar;
import com.midavik.android.common.widget.SalaryGridView;
import com.midavik.android.m.R;

public class ChooseSalaryActivity_ViewBinding<T extends ChooseSalaryActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;
    /**
     * Held so unbind can detach the cancel button's listener; the next field does the same for the
     * OK button.
     */
    private View view2131494222;
    private View view2131494223;

    @UiThread
    public ChooseSalaryActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has a different type. A
        // layout missing any of these views therefore fails at bind time instead of leaving a null
        // field.
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.salarySeekBar = Utils.findRequiredViewAsType(source, R.id.salary_seekBar, "field 'salarySeekBar'", DoubleSalarySeekBar.class);
        target.gvSalary = Utils.findRequiredViewAsType(source, R.id.gv_salary, "field 'gvSalary'", SalaryGridView.class);
        // The button is first fetched as a plain View because the listener is set on it directly;
        // it is then cast for the typed field.
        View view = Utils.findRequiredView(source, R.id.tv_choosesalary_cancel, "field 'tvChoosesalaryCancel' and method 'onClick'");
        target.tvChoosesalaryCancel = Utils.castView(view, R.id.tv_choosesalary_cancel, "field 'tvChoosesalaryCancel'", Button.class);
        this.view2131494222 = view;
        view.setOnClickListener(new ChooseSalaryActivity_ViewBinding$1(this, target));
        view = Utils.findRequiredView(source, R.id.tv_choosesalary_ok, "field 'tvChoosesalaryOk' and method 'onClick'");
        target.tvChoosesalaryOk = Utils.castView(view, R.id.tv_choosesalary_ok, "field 'tvChoosesalaryOk'", Button.class);
        this.view2131494223 = view;
        view.setOnClickListener(new ChooseSalaryActivity_ViewBinding$2(this, target));
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws rather than quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvDes = null;
        target.salarySeekBar = null;
        target.gvSalary = null;
        target.tvChoosesalaryCancel = null;
        target.tvChoosesalaryOk = null;
        // Listeners are removed before the references are dropped, so the buttons stop holding
        // handlers that in turn hold the activity.
        this.view2131494222.setOnClickListener(null);
        this.view2131494222 = null;
        this.view2131494223.setOnClickListener(null);
        this.view2131494223 = null;
        this.target = null;
    }
}
