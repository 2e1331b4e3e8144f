/*
 * Part of the stand-in backend (see StandInServer): the methods of one area of the app.
 * Recharge and bill payment (operators from the seed key "operators", biller fields, bills and
 * credit-card surcharge slabs from the seed key "recharge"), credit-card payments, recharge history
 * and wallet top-ups through the payment gateway, which never pays here.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RechargeMethods implements StandInServer.Methods {
    static final String CREDIT_CARD = "/api/creditcard.aspx";
    static final int PAGE = 10;

    /** Payment-gateway orders by transaction id: {"UserID","Amount","Status"}. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.on("RechargeRequest", req -> recharge(server.data, req));
        server.on("GetRechargeHistory", req -> history(server.data, req));
        server.on("/api/AndriodBillPayment.aspx", "biller_info", req -> billerInfo(server.data, req));
        server.on("/api/BillFetch.aspx", "get_billfetch", req -> billFetch(server.data, req));
        server.on(CREDIT_CARD, "surchargelist", req -> surchargeList(server.data, req));
        server.on(CREDIT_CARD, "sendmoney", req -> creditCardPay(server.data, req));
        server.on(CREDIT_CARD, "TransactionHistory", req -> creditCardHistory(server.data, req));
        server.on("AddMoneyINWallet", req -> addMoney(server.data, req));
        server.on("AddMoneyINWalletStatus", req -> orderStatus(server.data, req));
        server.on("RechargeRequestViaPGStatus", req -> orderStatus(server.data, req));
    }

    private static JsonObject seed(Data data) {
        return data.object("recharge");
    }

    /** The operator whose OperatorID or OperatorCode matches, from the home data's "operators". */
    static JsonObject operator(Data data, String idOrCode) {
        JsonArray operators = data.array("operators");
        if (operators == null || idOrCode == null) return null;
        for (JsonElement e : operators) {
            JsonObject o = e.getAsJsonObject();
            if (idOrCode.equals(str(o, "OperatorID")) || idOrCode.equalsIgnoreCase(str(o, "OperatorCode"))) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- recharge and bill payment

    private String recharge(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject op = operator(data, req.opt("Operator"));
        if (op == null) return Replies.error("Invalid Operator");
        String number = req.opt("Number").trim();
        if (number.isEmpty()) return Replies.error("Invalid Number");
        double amount = req.num("Amount");
        if (amount <= 0) return Replies.error("Invalid Amount");
        if (amount > a.balance) return Replies.error("Insufficient Balance");
        Data.Entry e = data.move(a, "main", -amount, "recharge", str(op, "OperatorName") + " " + number);
        JsonObject r = new JsonObject();
        r.addProperty("type", "recharge");
        r.addProperty("UserID", a.userId);
        r.addProperty("TransID", e.id);
        r.addProperty("ApiTransID", data.newId("API"));
        r.addProperty("OperatorRef", data.newId("OPR"));
        r.addProperty("RechargeNumber", number);
        r.addProperty("Amount", String.valueOf(amount));
        r.addProperty("OperatorID", str(op, "OperatorID"));
        r.addProperty("OperatorName", str(op, "OperatorName"));
        r.addProperty("ServiceTypeID", str(op, "SeviceTypeID"));
        r.addProperty("CircleID", req.opt("Circle"));
        r.addProperty("CircleName", "");
        r.addProperty("RechargeStatus", "Success");
        r.addProperty("DateTime", e.time);
        data.records.add(r);
        JsonObject bill = bill(data, number);
        if (bill != null) bill.addProperty("BillAmount", Data.round(Math.max(0, bill.get("BillAmount").getAsDouble() - amount)));
        return Replies.ok("Recharge of Rs " + amount + " for " + number + " is successful. Transaction ID " + e.id
                + ", balance Rs " + a.balance);
    }

    private String history(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        long from = Data.day(req.opt("DateFrom")), to = Data.day(req.opt("DateTo"));
        if (from < 0 || to < 0) return Replies.error("Invalid Date");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : data.records) {
            long day = Data.day(str(r, "DateTime"));
            if ("recharge".equals(str(r, "type")) && a.userId.equals(str(r, "UserID")) && day >= from && day <= to) rows.add(0, r);
        }
        JsonArray page = page(rows, (int) Math.max(0, req.num("NoOfRecord")));
        return page.size() == 0 ? Replies.error("No Record Found") : Replies.list(page);
    }

    private static JsonArray page(List<JsonObject> rows, int index) {
        JsonArray page = new JsonArray();
        for (int i = index * PAGE; i < rows.size() && i < (index + 1) * PAGE; i++) page.add(rows.get(i));
        return page;
    }

    private String billerInfo(Data data, Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject op = operator(data, req.opt("Opcode"));
        JsonElement fields = op == null ? null : seed(data).getAsJsonObject("billerFields").get(str(op, "SeviceTypeID"));
        if (fields == null) return Replies.fail("Biller not available");
        return Replies.txn("Biller info", fields);
    }

    /** The unpaid bill of a consumer number, or null. */
    private static JsonObject bill(Data data, String number) {
        for (JsonElement e : seed(data).getAsJsonArray("bills")) {
            if (number.equalsIgnoreCase(str(e.getAsJsonObject(), "Number"))) return e.getAsJsonObject();
        }
        return null;
    }

    private String billFetch(Data data, Req req) {
        if (operator(data, req.opt("Operator")) == null) return Replies.fail("Invalid Operator");
        String number = "";
        try {
            number = JsonParser.parseString(req.opt("RequestData")).getAsJsonObject().getAsJsonArray("Request")
                    .get(0).getAsJsonObject().get("Value").getAsString().trim();
        } catch (RuntimeException ignored) {
            // no number given
        }
        JsonObject bill = bill(data, number);
        if (bill == null) return Replies.fail("No bill found for " + number);
        if (bill.get("BillAmount").getAsDouble() <= 0) return Replies.fail("No bill due for " + number);
        JsonObject out = bill.deepCopy();
        out.remove("Number");
        return Replies.txn("Bill fetched", out);
    }

    // ---- credit card

    private String surchargeList(Data data, Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        return Replies.txn("Surcharge list", seed(data).getAsJsonArray("creditCardSurcharge"));
    }

    /** The surcharge of an amount by the slab it falls in; -1 when no slab takes it. */
    static double surcharge(JsonArray slabs, double amount) {
        for (JsonElement e : slabs) {
            JsonObject s = e.getAsJsonObject();
            if (amount >= s.get("StartVal").getAsDouble() && amount <= s.get("EndVal").getAsDouble()) {
                double value = s.get("Surcharge").getAsDouble();
                return Data.round(s.get("IsFlat").getAsBoolean() ? value : amount * value / 100);
            }
        }
        return -1;
    }

    private String creditCardPay(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        String card = req.opt("CardNo").trim();
        if (!card.matches("[0-9]{12,19}")) return Replies.fail("Invalid Card Number");
        if (!req.opt("MobileNo").matches("[0-9]{10}")) return Replies.fail("Invalid Mobile Number");
        double amount = req.num("amount");
        double surcharge = amount > 0 ? surcharge(seed(data).getAsJsonArray("creditCardSurcharge"), amount) : -1;
        if (surcharge < 0) return Replies.fail("Invalid Amount");
        double total = Data.round(amount + surcharge);
        if (total > a.balance) return Replies.fail("Insufficient Balance");
        Data.Entry e = data.move(a, "main", -total, "creditcard", "Credit card xx" + card.substring(card.length() - 4));
        JsonObject r = new JsonObject();
        r.addProperty("type", "creditcard");
        r.addProperty("UserID", a.userId);
        r.addProperty("CardNo", card);
        r.addProperty("Memberid", a.userId);
        r.addProperty("Name", req.opt("Name"));
        r.addProperty("Status", "Success");
        r.addProperty("TotalAmount", String.valueOf(total));
        r.addProperty("Surcharge", String.valueOf(surcharge));
        r.addProperty("Amount", String.valueOf(amount));
        r.addProperty("adddate", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date()));
        r.addProperty("orderid", e.id);
        r.addProperty("cyrusid", data.newId("CC"));
        r.addProperty("rrn", data.newId("RRN"));
        data.records.add(r);
        return Replies.txn("Payment of Rs " + amount + " (surcharge Rs " + surcharge + ") to card xx"
                + card.substring(card.length() - 4) + " is successful. Order ID " + e.id, JsonNull.INSTANCE);
    }

    private static long usDay(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            format.setLenient(false);
            return format.parse(text.trim().split(" ")[0]).getTime() / 86400000L;
        } catch (Exception e) {
            return -1;
        }
    }

    private String creditCardHistory(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        long from = usDay(req.opt("DateFrom")), to = usDay(req.opt("DateTo"));
        if (from < 0 || to < 0) return Replies.fail("Invalid Date");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : data.records) {
            long day = usDay(str(r, "adddate"));
            if ("creditcard".equals(str(r, "type")) && a.userId.equals(str(r, "UserID")) && day >= from && day <= to) rows.add(0, r);
        }
        JsonArray page = page(rows, (int) Math.max(0, req.num("NoOfRecord") - 1));
        return page.size() == 0 ? Replies.fail("No Record Found") : Replies.txn("Transaction history", page);
    }

    // ---- wallet top-up through the payment gateway

    private String addMoney(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        double amount = req.num("Amount");
        if (amount <= 0) return Replies.error("Invalid Amount");
        String id = data.newId("PG");
        JsonObject order = new JsonObject();
        order.addProperty("UserID", a.userId);
        order.addProperty("Amount", amount);
        order.addProperty("Status", "Pending");
        orders.put(id, order);
        JsonObject reply = new JsonObject();
        reply.addProperty("NetAmount", String.valueOf(amount));
        reply.addProperty("TransactionID", id);
        reply.addProperty("checksum", Integer.toHexString((id + a.userId + amount).hashCode()));
        reply.addProperty("CUST_ID", a.userId);
        return Replies.ok(reply);
    }

    /** An order is paid only when the gateway reports it paid; the stand-in gateway never does. */
    private String orderStatus(Data data, Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject order = orders.get(req.opt("TransactionID"));
        if (order == null || !a.userId.equals(str(order, "UserID"))) return Replies.error("Transaction not found");
        order.addProperty("Status", "Failed");
        return Replies.error("Payment not received: no money added to your wallet. Balance Rs " + a.balance);
    }
}
