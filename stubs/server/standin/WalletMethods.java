/*
 * Part of the stand-in backend (see StandInServer): the methods of one area of the app.
 * Wallet: transfers between members, fund requests and their history, the wallet statement (from
 * data.ledger), commission (seed "wallet.commission" per package and service type, over the seed's
 * operators), downline members, cashback report (records of type "cashback"; the seed's
 * "wallet.cashback" are dated DaysAgo before today) and the settlement bank account, kept in
 * wallet.settlementBanks[UserID] (read by getmembersbank), changed with an OTP (wallet.otp[UserID]).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WalletMethods implements StandInServer.Methods {

    static final String PATH = "/api/AndroidServices__73910412.aspx";
    static final int PAGE = 10;
    private Data data;
    private JsonObject wallet;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        wallet = data.object("wallet");
        for (JsonElement e : wallet.getAsJsonArray("cashback")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("type", "cashback");
            r.addProperty("UserID", c.get("UserID").getAsString());
            r.addProperty("Service", c.get("Service").getAsString());
            r.addProperty("Amount", c.get("Amount").getAsDouble());
            r.addProperty("Narration", c.get("Narration").getAsString());
            r.addProperty("AddDate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
                    .format(new Date(System.currentTimeMillis() - c.get("DaysAgo").getAsLong() * 86400000L)));
            data.records.add(r);
        }
        server.on(PATH, "FundTransfer", this::transfer);
        server.on(PATH, "GetBankNames", this::bankNames);
        server.on(PATH, "GetBankDetails", this::companyBanks);
        server.on(PATH, "AddFundRequest", this::fundRequest);
        server.on(PATH, "GetFundRequestHistory", this::fundRequestHistory);
        server.on(PATH, "GetTransactionSummary", this::statement);
        server.on(PATH, "GetMyCommission", this::commission);
        server.on(PATH, "GetDownlineMember", this::downline);
        server.on(PATH, "GetCashbackReport", this::cashback);
        server.on(PATH, "getmembersbank", this::memberBank);
        server.on(PATH, "sendmembersbankotp", this::bankOtp);
        server.on(PATH, "updatemembersbank", this::updateBank);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String transfer(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        if (!a.pin.equals(req.opt("PIN").trim())) return Replies.error("Invalid Transaction PIN");
        double amount = req.num("Amount");
        if (amount <= 0) return Replies.error("Invalid Amount");
        Data.Account to = data.byMobile(req.opt("Mobile"));
        if (to == null) return Replies.error("No member found with mobile number " + req.opt("Mobile"));
        if (to == a) return Replies.error("You can not transfer to your own wallet");
        if (amount > a.balance) return Replies.error("Insufficient Wallet Balance");
        String remark = req.opt("Remark").trim().isEmpty() ? "" : " (" + req.opt("Remark").trim() + ")";
        Data.Entry e = data.move(a, "main", -amount, "transfer", "Fund transfer to " + to.name() + " " + to.mobile + remark);
        data.move(to, "main", amount, "transfer", "Fund received from " + a.name() + " " + a.mobile + remark);
        return Replies.ok("Rs " + money(amount) + " transferred to " + to.name() + ". Transaction ID " + e.id);
    }

    private String bankNames(Req req) {
        if (data.caller(req) == null) return Replies.error(Replies.BAD_LOGIN);
        JsonArray banks = new JsonArray();
        for (JsonElement e : wallet.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("IsActive", true);
            b.addProperty("IsDelete", false);
            banks.add(b);
        }
        return Replies.list(banks);
    }

    private JsonObject bank(String id) {
        for (JsonElement e : wallet.getAsJsonArray("banks")) {
            if (text(e.getAsJsonObject(), "BankerMasterID").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private String companyBanks(Req req) {
        if (data.caller(req) == null) return Replies.error(Replies.BAD_LOGIN);
        return Replies.ok(wallet.getAsJsonArray("companyBanks").toString());
    }

    private String fundRequest(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        boolean known = false;
        for (JsonElement e : wallet.getAsJsonArray("companyBanks")) {
            known |= text(e.getAsJsonObject(), "BankerMasterName").equals(req.opt("ToBankName"));
        }
        if (!known) return Replies.error("Invalid To Bank");
        if (!wallet.getAsJsonArray("paymentModes").contains(new com.google.gson.JsonPrimitive(req.opt("PaymentMode")))) {
            return Replies.error("Invalid Payment Mode");
        }
        double amount = req.num("Amount");
        if (amount <= 0) return Replies.error("Invalid Amount");
        String id = data.newId("FR");
        JsonObject r = new JsonObject();
        r.addProperty("type", "fundrequest");
        r.addProperty("UserID", a.userId);
        r.addProperty("RequestID", id);
        for (String k : new String[]{"FromBankName", "ToBankName", "PaymentMode", "PaymentProof", "ChequeOrDDNumber", "ChequeDate", "Remark"}) {
            r.addProperty(k, req.opt(k).trim());
        }
        r.addProperty("Amount", money(amount));
        r.addProperty("RequestStatus", "Pending");
        r.addProperty("DateTime", Data.now());
        data.records.add(r);
        return Replies.ok("Fund request of Rs " + money(amount) + " submitted, request ID " + id);
    }

    /** The caller's records of a type whose date field falls in DateFrom..DateTo, newest first. */
    private List<JsonObject> inRange(Req req, Data.Account a, String type, String dateKey) {
        long from = Data.day(req.opt("DateFrom")), to = Data.day(req.opt("DateTo"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : data.records) {
            long day = Data.day(text(r, dateKey));
            if (type.equals(text(r, "type")) && a.userId.equals(text(r, "UserID")) && day >= from && day <= to) rows.add(0, r);
        }
        rows.sort((x, y) -> Long.compare(Data.day(text(y, dateKey)), Data.day(text(x, dateKey))));
        return rows;
    }

    /** Page NoOfRecord (0, 1, ...) of the rows; an empty page is an error row, which ends the paging. */
    private static String page(Req req, List<JsonObject> rows) {
        int page = (int) Math.max(0, req.num("NoOfRecord"));
        JsonArray out = new JsonArray();
        for (int i = page * PAGE; i < Math.min(rows.size(), (page + 1) * PAGE); i++) out.add(rows.get(i));
        return out.size() == 0 ? Replies.error("No Record Found") : Replies.list(out);
    }

    private String fundRequestHistory(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : inRange(req, a, "fundrequest", "DateTime")) {
            JsonObject o = r.deepCopy();
            o.remove("type");
            o.remove("UserID");
            rows.add(o);
        }
        return page(req, rows);
    }

    private String statement(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        long from = Data.day(req.opt("DateFrom")), to = Data.day(req.opt("DateTo"));
        List<JsonObject> rows = new ArrayList<>();
        for (Data.Entry e : data.ledger) {
            long day = Data.day(e.time);
            if (!e.userId.equals(a.userId) || !"main".equals(e.wallet) || day < from || day > to) continue;
            JsonObject o = new JsonObject();
            o.addProperty("TransID", e.id);
            o.addProperty("Amount", money(Math.abs(e.amount)));
            o.addProperty("TransType", e.amount < 0 ? "Debit" : "Credit");
            o.addProperty("Narration", e.description);
            o.addProperty("Balance", money(e.balanceAfter));
            o.addProperty("DateTime", e.time);
            rows.add(0, o);
        }
        return page(req, rows);
    }

    private String commission(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject rates = wallet.getAsJsonObject("commission").getAsJsonObject(a.packageId);
        JsonArray rows = new JsonArray();
        for (JsonElement e : rates == null ? new JsonArray() : data.array("operators")) {
            JsonObject op = e.getAsJsonObject();
            JsonArray rate = rates.getAsJsonArray(text(op, "SeviceTypeID"));
            if (rate == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("serviceTypeName", serviceName(text(op, "SeviceTypeID")));
            o.addProperty("operatorName", text(op, "OperatorName"));
            o.addProperty("MyCommission", rate.get(0).getAsString() + " %");
            o.addProperty("MyCommissionTP", rate.get(1).getAsString() + " %");
            rows.add(o);
        }
        return rows.size() == 0 ? Replies.error("No commission is set for your package") : Replies.list(rows);
    }

    private String serviceName(String id) {
        for (JsonElement e : data.array("services")) {
            if (text(e.getAsJsonObject(), "ServiceTypeID").equals(id)) return text(e.getAsJsonObject(), "ServiceTypeName");
        }
        return id;
    }

    private String packageName(String id) {
        JsonObject signup = data.seed.getAsJsonObject("signup");
        for (JsonElement e : signup == null || !signup.has("packages") ? new JsonArray() : signup.getAsJsonArray("packages")) {
            if (text(e.getAsJsonObject(), "PackageID").equals(id)) return text(e.getAsJsonObject(), "PackageName");
        }
        return id;
    }

    private String downline(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonArray rows = new JsonArray();
        for (Data.Account m : data.accounts) {
            if (!a.userId.equals(m.parentId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("MemberID", m.userId);
            o.addProperty("MemberName", m.name());
            o.addProperty("mobile", m.mobile);
            o.addProperty("packagename", packageName(m.packageId));
            o.addProperty("Balance", money(m.balance));
            rows.add(o);
        }
        return rows.size() == 0 ? Replies.error("No downline member found") : Replies.list(rows);
    }

    private String cashback(Req req) {
        Data.Account a = data.caller(req);
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "1");
        if (a == null) {
            reply.addProperty("Message", Replies.BAD_LOGIN);
            return reply.toString();
        }
        String service = req.opt("Service").trim();
        JsonArray rows = new JsonArray();
        double total = 0;
        for (JsonObject r : inRange(req, a, "cashback", "AddDate")) {
            if (!service.isEmpty() && !service.equalsIgnoreCase(text(r, "Service"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("MemberName", a.name());
            o.addProperty("MemberID", a.userId);
            o.addProperty("AddDate", text(r, "AddDate"));
            o.addProperty("Narration", text(r, "Narration"));
            o.addProperty("amount", r.get("Amount").getAsDouble());
            total += r.get("Amount").getAsDouble();
            rows.add(o);
        }
        reply.addProperty("Status", "0");
        reply.addProperty("Message", "Success");
        reply.addProperty("Total", money(total));
        reply.add("data", rows);
        return reply.toString();
    }

    private JsonObject banks() {
        return wallet.getAsJsonObject("settlementBanks");
    }

    private String memberBank(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonObject b = banks().getAsJsonObject(a.userId);
        if (b == null) return Replies.error("Bank details not found");
        JsonObject o = b.deepCopy();
        o.addProperty("BankName", text(bank(text(b, "BankerMasterID")), "BankerMasterName"));
        o.addProperty("Status1", "Approved");
        o.addProperty("IsActive", true);
        o.addProperty("IsApprove", true);
        JsonArray rows = new JsonArray();
        rows.add(o);
        return Replies.list(rows);
    }

    private String bankOtp(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        String otp = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        wallet.getAsJsonObject("otp").addProperty(a.userId, otp);
        return Replies.ok("OTP sent to your registered mobile XXXXXX" + a.mobile.substring(a.mobile.length() - 4));
    }

    private String updateBank(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        JsonElement otp = wallet.getAsJsonObject("otp").get(a.userId);
        if (otp == null || !otp.getAsString().equals(req.opt("OTP").trim())) return Replies.error("Invalid OTP");
        if (bank(req.opt("BankerMasterID")) == null) return Replies.error("Select a valid bank");
        String account = req.opt("AccountNumber").trim();
        if (!account.matches("[0-9]{9,18}")) return Replies.error("Invalid Account Number");
        String ifsc = req.opt("IFSCCode").trim().toUpperCase(Locale.US);
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return Replies.error("Invalid IFSC Code");
        if (!req.opt("AccountType").matches("Saving|Current")) return Replies.error("Invalid Account Type");
        JsonObject old = banks().getAsJsonObject(a.userId);
        JsonObject b = new JsonObject();
        b.addProperty("MemberBankerID", old != null ? old.get("MemberBankerID").getAsInt() : Integer.parseInt(data.newId("").trim()));
        b.addProperty("BankerMasterID", Integer.parseInt(req.opt("BankerMasterID")));
        b.addProperty("BankBranch", req.opt("BankBranch").trim());
        b.addProperty("AccountType", req.opt("AccountType"));
        b.addProperty("AccountNumber", account);
        b.addProperty("IFSCCode", ifsc);
        b.addProperty("LastUpdate", Data.now());
        banks().add(a.userId, b);
        wallet.getAsJsonObject("otp").remove(a.userId);
        return Replies.ok("Bank details " + (old == null ? "added" : "updated") + " successfully");
    }
}
