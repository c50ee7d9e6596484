package autoline.server;

import java.util.Map;

/**
 * Test code alone: plays the payment provider's notification and the seller's shipping, which nothing in the
 * app or its stand-ins can do (Alipay's stand-in always answers unpaid).
 */
public final class PaymentProvider {

    private PaymentProvider() {}

    /** An unpaid order becomes paid; a delivery fee order tells Deliveries. */
    public static void markPaid(ReplacementServer server, String orderId) {
        Map<String, Object> order = server.orders.byId(orderId);
        if (order == null || !"1".equals(order.get("pay_status"))) {
            return;
        }
        boolean delivery = "4".equals(order.get("order_type"));
        order.put("pay_status", delivery ? "4" : "2");
        if (delivery && server.orders.onDeliveryPaid != null) {
            server.orders.onDeliveryPaid.accept((String) order.get("goods_id"));
        }
    }

    /** A paid order is shipped. */
    public static void markShipped(ReplacementServer server, String orderId) {
        Map<String, Object> order = server.orders.byId(orderId);
        if (order != null && "2".equals(order.get("pay_status"))) {
            order.put("pay_status", "3");
        }
    }
}
