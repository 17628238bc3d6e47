// Stand-in for the payment service (Alipay or WeChat Pay) that pays a VIP order: a payment service
// is not rebuilt, so no money moves and every payment answers unpaid. The answer is pluggable
// (setAnswer) so that a test can stand for the provider; it arrives on the main Looper.
package billing;

import android.os.Handler;
import android.os.Looper;

public final class PayService {

    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wechat";

    /** Decides one payment: whether the order was paid. */
    public interface Answer {
        boolean pay(String orderId, String price, String method);
    }

    public interface Callback {
        void onResult(boolean paid);
    }

    private static final Answer UNPAID = new Answer() {
        @Override
        public boolean pay(String orderId, String price, String method) {
            return false;
        }
    };

    private static Answer answer = UNPAID;

    private PayService() {
    }

    /** Sets the answer payments get; null restores the default, unpaid. */
    public static void setAnswer(Answer a) {
        answer = a == null ? UNPAID : a;
    }

    /** Pays the order's price with the method ALIPAY or WECHAT and reports whether it was paid. */
    public static void pay(final String orderId, final String price, final String method, final Callback callback) {
        final Answer a = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(a.pay(orderId, price, method));
            }
        });
    }
}
