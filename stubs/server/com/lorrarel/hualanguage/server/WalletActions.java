/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the wallet actions (coin packages, VIP
 * plans, Google Play orders, gold and integral records, withdrawal accounts and withdrawals).
 */
package com.lorrarel.hualanguage.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * gold_index, payment_getlist, vip_index, order_googlepay, notify_googlepay, account_goldlist,
 * account_integrallist, bind_amount, bind_exchange, bind_bindali, bind_bindBank,
 * integralcountday_isintegralcountday, integralcountmonth_isintegralcountmonth.
 */
final class WalletActions {

    /** order_googlepay's product_type: a VIP plan, or a coin package. */
    private static final String PRODUCT_VIP = "1";
    private static final String PRODUCT_GOLD = "2";
    /** Record types: "1" got or earned, "2" spent or withdrawn. */
    private static final String INCOME = "1";
    private static final String OUTGO = "2";
    private static final int PAGE_SIZE = 10;
    /** Integral a withdrawn yuan costs. */
    private static final int INTEGRAL_PER_YUAN = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Reward types in their numeric order. */
    private static final Comparator<String> BY_NUMBER =
            Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder());

    /** Coin packages: id (the store's product id), gold, price in yuan. */
    private static final String[][] PACKAGES = {
            {"gold_60", "60", "6"}, {"gold_300", "300", "30"}, {"gold_980", "980", "98"},
            {"gold_1980", "1980", "198"}, {"gold_3280", "3280", "328"}, {"gold_6480", "6480", "648"},
    };
    /** VIP plans: id, name, price, description, skuType, vip_level, days (0 for life). */
    private static final String[][] PLANS = {
            {"vip_month", "月度会员", "68", "30天", "SUBS", "810", "30"},
            {"vip_year", "年度会员", "498", "365天", "SUBS", "812", "365"},
            {"vip_forever", "永久会员", "998", "永久", "INAPP", "811", "0"},
    };
    private static final String[] PRIVILEGES = {"尊贵会员标识", "查看谁看过我", "免费解锁私密照片", "每日赠送金币"};
    /** Withdrawal options in yuan. */
    private static final int[] AMOUNTS = {10, 50, 100, 300, 500, 1000};
    private static final String[] BANKS = {"中国银行", "中国工商银行", "中国建设银行", "中国农业银行", "招商银行"};

    static void register(ApiServer server) {
        // RechargeCoinBean: rechargeList, paylist and androidPayMethod (no WeChat or Alipay here).
        Action packages = call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] p : PACKAGES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", p[0]);
                item.put("title", p[1] + "金币");
                item.put("gold", p[1]);
                item.put("price", p[2]);
                list.add(item);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("rechargeList", list);
            reply.put("paylist", payMethods());
            reply.put("androidPayMethod", payMethods());
            return reply;
        };
        server.on("gold_index", packages);
        server.on("payment_getlist", packages);

        // VipIndexBean: product, privilege.
        server.on("vip_index", call -> {
            call.user();
            List<Map<String, Object>> products = new ArrayList<>();
            for (String[] p : PLANS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", p[0]);
                item.put("name", p[1]);
                item.put("price", p[2]);
                item.put("description", p[3]);
                item.put("skuType", p[4]);
                products.add(item);
            }
            List<Map<String, Object>> privileges = new ArrayList<>();
            for (String content : PRIVILEGES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("content", content);
                privileges.add(item);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("product", products);
            reply.put("privilege", privileges);
            reply.put("paylist", payMethods());
            reply.put("androidPayMethod", payMethods());
            return reply;
        });

        // GoldOrderBean.orderId: an open order for the package or plan, paid through Google Play.
        server.on("order_googlepay", call -> {
            StoredUser user = call.user();
            String productId = call.required("product_id", "请选择商品");
            String type = call.field("product_type");
            if (!"googlepay".equals(call.field("paymod"))) {
                throw ApiError.refused("暂不支持该支付方式");
            }
            if (!(PRODUCT_GOLD.equals(type) ? pack(productId) != null
                    : PRODUCT_VIP.equals(type) && plan(productId) != null)) {
                throw ApiError.refused("商品不存在");
            }
            String orderId = "GP" + System.currentTimeMillis() + (call.store.orders.size() + 1);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("user_id", user.userId);
            order.put("product_id", productId);
            order.put("product_type", type);
            call.store.orders.put(orderId, order);
            return Call.reply("orderId", orderId);
        });

        // Closes the order once with the store's purchase: credits the gold or sets the VIP. The
        // same purchase sent again is answered without crediting twice.
        server.on("notify_googlepay", call -> {
            StoredUser user = call.user();
            String purchaseToken = call.required("purchase_token", "支付凭证无效");
            Map<String, Object> order = call.store.orders.get(call.field("order_id"));
            if (order == null || !user.userId.equals(order.get("user_id"))
                    || !order.get("product_id").equals(call.field("product_id"))) {
                throw ApiError.refused("订单不存在");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            if (order.containsKey("purchase_token")) {
                if (!purchaseToken.equals(order.get("purchase_token"))) {
                    throw ApiError.refused("订单已完成");
                }
                reply.put("msg", "订单已完成");
                return reply;
            }
            for (Map<String, Object> other : call.store.orders.values()) {
                if (purchaseToken.equals(other.get("purchase_token"))) {
                    throw ApiError.refused("支付凭证已使用");
                }
            }
            order.put("purchase_token", purchaseToken);
            if (PRODUCT_GOLD.equals(order.get("product_type"))) {
                String[] p = pack((String) order.get("product_id"));
                int gold = Integer.parseInt(p[1]);
                user.gold += gold;
                call.store.recordGold(user, gold, "充值" + gold + "金币", INCOME);
                reply.put("msg", "充值成功");
            } else {
                String[] p = plan((String) order.get("product_id"));
                int days = Integer.parseInt(p[6]);
                long now = System.currentTimeMillis();
                if (days == 0) {
                    user.vipEnd = 0;
                } else if (!"811".equals(user.vipLevel)) {
                    user.vipEnd = Math.max(user.vipEnd, now) + days * DAY;
                }
                if (!"811".equals(user.vipLevel)) {
                    user.vipLevel = p[5];
                }
                reply.put("msg", "开通会员成功");
            }
            return reply;
        });

        // AccountGoldOrIntegralListBean.list: the user's records of the type, newest first.
        server.on("account_goldlist", call -> records(call, call.store.goldRecords));
        server.on("account_integrallist", call -> records(call, call.store.integralRecords));

        // IntegralAmountBean.data: the options, the banks and the bound accounts. cash_type: 1
        // Alipay, 3 bank card, 5 both, 0 none.
        server.on("bind_amount", call -> {
            StoredUser user = call.user();
            List<Map<String, Object>> options = new ArrayList<>();
            for (int money : AMOUNTS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("money", String.valueOf(money));
                item.put("title", money + "元");
                item.put("subtitle", money * INTEGRAL_PER_YUAN + "积分");
                options.add(item);
            }
            List<Map<String, Object>> banks = new ArrayList<>();
            for (String bank : BANKS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bankname", bank);
                banks.add(item);
            }
            boolean ali = !user.alipayAccount.isEmpty();
            boolean card = !user.bankNo.isEmpty();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", options);
            data.put("banklist", banks);
            data.put("title", "可提现积分：" + user.integral);
            data.put("tips", INTEGRAL_PER_YUAN + "积分可提现1元，提现将转入已绑定的账户");
            data.put("cash_type", ali && card ? "5" : ali ? "1" : card ? "3" : "0");
            data.put("alipay_account", user.alipayAccount);
            data.put("alipay_name", user.alipayName);
            data.put("bankname", user.bankName);
            data.put("banktruename", user.bankTrueName);
            data.put("bankno", user.bankNo);
            return Call.reply("data", data);
        });

        // Takes the integral of the chosen option to a bound account.
        server.on("bind_exchange", call -> {
            StoredUser user = call.user();
            int money = Call.parseInt(call.required("money", "请选择提现金额"));
            boolean offered = false;
            for (int amount : AMOUNTS) {
                offered |= amount == money;
            }
            if (!offered) {
                throw ApiError.refused("请选择提现金额");
            }
            if (user.alipayAccount.isEmpty() && user.bankNo.isEmpty()) {
                throw ApiError.refused("请先绑定提现账户");
            }
            int cost = money * INTEGRAL_PER_YUAN;
            if (cost > user.integral) {
                throw ApiError.refused("积分不足");
            }
            user.integral -= cost;
            call.store.recordIntegral(user, cost, "提现" + money + "元", OUTGO, "");
            return Call.reply("msg", "提现申请已提交，预计1-3个工作日到账");
        });

        server.on("bind_bindali", call -> {
            StoredUser user = call.user();
            String account = call.required("account", "请输入支付宝账号");
            String name = call.required("realname", "请输入真实姓名");
            user.alipayAccount = account;
            user.alipayName = name;
            return Call.reply("msg", "绑定成功");
        });

        server.on("bind_bindBank", call -> {
            StoredUser user = call.user();
            String bank = call.required("bankname", "请选择银行");
            String name = call.required("banktruename", "请输入持卡人姓名");
            String number = call.required("bankno", "请输入银行卡号");
            user.bankName = bank;
            user.bankTrueName = name;
            user.bankNo = number;
            return Call.reply("msg", "绑定成功");
        });

        server.on("integralcountday_isintegralcountday", call -> statistics(call, "yyyy-MM-dd"));
        server.on("integralcountmonth_isintegralcountmonth", call -> statistics(call, "yyyy-MM"));
    }

    private static Map<String, Object> payMethods() {
        Map<String, Object> methods = new LinkedHashMap<>();
        methods.put("is_al", 0);
        methods.put("is_wx", 0);
        return methods;
    }

    private static String[] pack(String id) {
        for (String[] p : PACKAGES) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static String[] plan(String id) {
        for (String[] p : PLANS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> records(Call call, List<Map<String, Object>> all) {
        StoredUser user = call.user();
        String type = call.field("type");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> record = all.get(i);
            if (user.userId.equals(record.get("user_id")) && type.equals(record.get("type"))) {
                mine.add(record);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : call.page(mine, PAGE_SIZE)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"ctime", "desc", "desc2", "price", "type"}) {
                item.put(key, record.get(key));
            }
            list.add(item);
        }
        return Call.reply("list", list);
    }

    /**
     * IntegralStatisticsBean.data.list: per day or month, newest first, the integral earned then
     * summed by reward_type.
     */
    private static Map<String, Object> statistics(Call call, String pattern) {
        StoredUser user = call.user();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Map<String, Map<String, Integer>> sums = new LinkedHashMap<>();
        for (int i = call.store.integralRecords.size() - 1; i >= 0; i--) {
            Map<String, Object> record = call.store.integralRecords.get(i);
            if (!user.userId.equals(record.get("user_id")) || !INCOME.equals(record.get("type"))) {
                continue;
            }
            String period = format.format(new Date((Long) record.get("time")));
            sums.computeIfAbsent(period, k -> new TreeMap<>(BY_NUMBER))
                    .merge((String) record.get("reward_type"), Integer.parseInt((String) record.get("price")), Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> period : sums.entrySet()) {
            List<Map<String, Object>> userdata = new ArrayList<>();
            for (Map.Entry<String, Integer> sum : period.getValue().entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("reward_type", sum.getKey());
                item.put("pricecount", String.valueOf(sum.getValue()));
                userdata.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("time", period.getKey());
            item.put("userdata", userdata);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Call.reply("data", data);
    }

    private WalletActions() {
    }
}
