/*
 * Closes the order screen when a panel countdown ends: always after the continue countdown, but
 * after the grab countdown only while keepOpen is false.
 */
package xg.taxi.driver.module.order;

/**
 * 订单面板倒计时结束后的回调处理
 */
class ExitCallback implements OrderPanel.ResultListener {

    final OrderInfoFragment owner;

    ExitCallback(OrderInfoFragment frg) {
        owner = frg;
    }

    @Override
    public void onResult(boolean overtime) {
        if (overtime || !owner.keepOpen) {
            owner.closeOrder();
        }
    }
}
