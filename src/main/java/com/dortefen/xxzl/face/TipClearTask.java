/*
 * Runnable that clears the tip on the controller's mask view.
 */
package com.dortefen.xxzl.face;

public class TipClearTask implements Runnable{
    public final TipController controller;
    public TipClearTask(TipController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        // Goes to the view directly because TipController.setTip ignores null.
        controller.maskView.setTip(null);
    }
}
