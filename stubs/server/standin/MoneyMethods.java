/*
 * Part of the stand-in backend (see StandInServer): the methods of one area of the app.
 * Money transfer: the two transfer services (dmtNew at /api/DMTNew.aspx, the second service at
 * /api/DMT2_AndroidService_New.aspx) share one register of remitters and their beneficiaries, kept in
 * the seed's "money" section. A transfer debits the agent's wallet by the amount and the surcharge of
 * the agent's package slab; the second service takes only remitters whose KYC is uploaded.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MoneyMethods implements StandInServer.Methods {
    static final String DMT_NEW = "/api/DMTNew.aspx", DMT2 = "/api/DMT2_AndroidService_New.aspx";
    private final Random random = new Random();
    private Data data;
    private JsonObject money;

    @Override
    public void register(StandInServer server) {
        data = server.data;
        money = data.object("money");
        for (String path : new String[]{DMT_NEW, DMT2}) {
            server.on(path, "getterms", this::terms);
            server.on(path, "Getsurchargelist", this::slabs);
            server.on(path, "getcustomerdetails", this::customer);
            server.on(path, "getbeneficiarydetails", this::beneficiaries);
            server.on(path, "addbeneficiaryaccount", this::addBeneficiary);
            server.on(path, "removebeneficiaryaccount", this::removeBeneficiary);
            server.on(path, "getsurchargeamount", this::quote);
            server.on(path, "sendmoney", this::send);
        }
        server.on(DMT_NEW, "registerremitter", this::registerRemitter);
        server.on(DMT_NEW, "verifyremitterotp", this::verifyOtp);
        server.on(DMT2, "uploadkyc", this::uploadKyc);
    }

    private String terms(Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject o = new JsonObject();
        o.addProperty("termname", money.get("terms").getAsString());
        return Replies.txn("Terms", o);
    }

    /** The slab table of a package: a bare array, each row with "Status":"0". */
    private String slabs(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.error(Replies.BAD_LOGIN);
        String pkg = req.str("PackageID") == null ? a.packageId : req.str("PackageID");
        JsonArray rows = new JsonArray();
        JsonArray slabs = money.getAsJsonObject("slabs").getAsJsonArray(pkg);
        if (slabs != null) {
            for (JsonElement e : slabs) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("packageid", pkg);
                rows.add(row);
            }
        }
        return Replies.list(rows);
    }

    private String customer(Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject r = remitter(req.opt("Mobile"));
        JsonObject row = new JsonObject();
        if (r == null) {
            row.addProperty("STSCODE", "002");
            row.addProperty("IsKYC", false);
            row.addProperty("mess", "Remitter not registered: register the remitter to continue");
            return Replies.txn("Remitter not registered", one(row));
        }
        boolean kyc = r.get("KYC").getAsBoolean();
        row.addProperty("STSCODE", "001");
        row.addProperty("IsKYC", kyc);
        row.addProperty("mess", kyc ? "KYC verified" : "The KYC of this remitter is pending: upload the KYC documents.");
        row.addProperty("NAME", (r.get("FirstName").getAsString() + " " + r.get("LastName").getAsString()).trim());
        row.addProperty("ADDRESS", r.get("Address").getAsString());
        row.addProperty("PINCODE", r.get("Pincode").getAsString());
        row.addProperty("MOBILENO", r.get("Mobile").getAsString());
        row.addProperty("DOB", r.get("DOB").getAsString());
        return Replies.txn("Remitter found", one(row));
    }

    /** Starts a registration: the details are kept with an OTP sent to the remitter's mobile. */
    private String registerRemitter(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        String mobile = req.opt("Mobile").trim();
        if (!mobile.matches("[6-9][0-9]{9}")) return Replies.fail("Enter a valid mobile number");
        if (remitter(mobile) != null) return Replies.fail("Remitter already registered");
        if (req.opt("FirstName").trim().isEmpty()) return Replies.fail("Enter the first name");
        if (age(req.opt("DOB")) < 18) return Replies.fail("Enter a valid date of birth (dd/MM/yyyy): the remitter must be 18 or older");
        if (req.opt("Address").trim().isEmpty()) return Replies.fail("Enter the address");
        if (!req.opt("Pincode").trim().matches("[1-9][0-9]{5}")) return Replies.fail("Enter a valid 6 digit pincode");
        JsonArray remitters = money.getAsJsonArray("remitters");
        for (int i = remitters.size() - 1; i >= 0; i--) {
            if (remitters.get(i).getAsJsonObject().get("Mobile").getAsString().equals(mobile)) remitters.remove(i);
        }
        JsonObject r = new JsonObject();
        r.addProperty("Mobile", mobile);
        r.addProperty("FirstName", req.opt("FirstName").trim());
        r.addProperty("LastName", req.opt("LastName").trim());
        r.addProperty("DOB", req.opt("DOB").trim());
        r.addProperty("Address", req.opt("Address").trim());
        r.addProperty("Pincode", req.opt("Pincode").trim());
        r.addProperty("KYC", false);
        r.addProperty("Verified", false);
        r.addProperty("OTP", String.format(Locale.US, "%06d", random.nextInt(1000000)));
        r.addProperty("AddedBy", a.userId);
        remitters.add(r);
        return Replies.txn("OTP sent to mobile XXXXXX" + mobile.substring(6), new JsonObject());
    }

    private String verifyOtp(Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        for (JsonElement e : money.getAsJsonArray("remitters")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("Mobile").getAsString().equals(req.opt("Mobile").trim()) && r.has("OTP")) {
                if (!r.get("OTP").getAsString().equals(req.opt("OTP").trim())) return Replies.fail("Invalid OTP");
                r.remove("OTP");
                r.addProperty("Verified", true);
                return Replies.txn("Remitter registered successfully", new JsonObject());
            }
        }
        return Replies.fail("No registration pending for this mobile");
    }

    private String beneficiaries(Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        String mobile = req.opt("Mobile").trim();
        if (remitter(mobile) == null) return Replies.fail("Remitter not registered");
        JsonArray rows = new JsonArray();
        for (JsonElement e : money.getAsJsonArray("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("Mobile").getAsString().equals(mobile)) continue;
            JsonObject row = b.deepCopy();
            row.remove("Mobile");
            row.addProperty("STS_CODE", "001");
            rows.add(row);
        }
        return Replies.txn(rows.size() == 0 ? "No beneficiary added" : "Beneficiary list", rows);
    }

    private String addBeneficiary(Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        String mobile = req.opt("Mobile").trim(), account = req.opt("beneficiaryAccount").trim();
        String ifsc = req.opt("beneficiaryIFSC").trim().toUpperCase(Locale.ROOT);
        if (remitter(mobile) == null) return Replies.fail("Remitter not registered");
        if (req.opt("BeneName").trim().isEmpty()) return Replies.fail("Enter the beneficiary name");
        if (!account.matches("[0-9]{9,18}")) return Replies.fail("Enter a valid account number (9 to 18 digits)");
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return Replies.fail("Enter a valid IFSC");
        if (!req.opt("BeneMobile").trim().matches("[6-9][0-9]{9}")) return Replies.fail("Enter a valid beneficiary mobile number");
        if (beneficiary(mobile, account, ifsc) != null) return Replies.fail("Beneficiary already added");
        JsonObject b = new JsonObject();
        b.addProperty("BENEFICIARYID", data.newId("BEN"));
        b.addProperty("Mobile", mobile);
        b.addProperty("benename", req.opt("BeneName").trim());
        b.addProperty("beneaccno", account);
        b.addProperty("IFSC", ifsc);
        b.addProperty("benemobile", req.opt("BeneMobile").trim());
        money.getAsJsonArray("beneficiaries").add(b);
        return Replies.txn("Beneficiary added successfully", b);
    }

    private String removeBeneficiary(Req req) {
        JsonObject row = new JsonObject();
        if (data.caller(req) == null) {
            row.addProperty("Message", Replies.BAD_LOGIN);
            JsonObject o = new JsonObject();
            o.addProperty("statuscode", "ERR");
            o.addProperty("status", Replies.BAD_LOGIN);
            o.add("data", one(row));
            return o.toString();
        }
        JsonArray list = money.getAsJsonArray("beneficiaries");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("BENEFICIARYID").getAsString().equals(req.opt("BENEFICIARYID"))) {
                list.remove(i);
                row.addProperty("STS_CODE", "001");
                row.addProperty("MESSAGE", "Beneficiary deleted successfully");
                return Replies.txn("Beneficiary deleted successfully", one(row));
            }
        }
        row.addProperty("STS_CODE", "002");
        row.addProperty("MESSAGE", "Beneficiary not found");
        return Replies.txn("Beneficiary not found", one(row));
    }

    /** surcharge: the flat charge of the agent package's slab for the amount; MyCommission: the agent's Surcharge % of it. */
    private String quote(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        double amount = req.num("Amount"), percent = req.num("Surcharge");
        String error = checkAmount(amount, percent);
        if (error != null) return Replies.fail(error);
        JsonObject o = new JsonObject();
        o.addProperty("surcharge", text(slabCharge(a, amount)));
        o.addProperty("MyCommission", text(Data.round(amount * percent / 100)));
        return Replies.txn("Surcharge", o);
    }

    private String send(Req req) {
        Data.Account a = data.caller(req);
        if (a == null) return Replies.fail(Replies.BAD_LOGIN);
        if (!a.pin.equals(req.opt("TransactionPassword").trim())) return Replies.fail("Invalid Transaction Password");
        double amount = req.num("amount"), percent = req.num("Surcharge");
        if (amount != Math.floor(amount)) return Replies.fail("Enter the amount in whole rupees");
        String error = checkAmount(amount, percent);
        if (error != null) return Replies.fail(error);
        JsonObject r = remitter(req.opt("CustomerMobile").trim());
        if (r == null) return Replies.fail("Remitter not registered");
        if (DMT2.equals(req.path) && !r.get("KYC").getAsBoolean()) return Replies.fail("The KYC of this remitter is pending");
        JsonObject b = beneficiary(r.get("Mobile").getAsString(), req.opt("beneficiaryAccount").trim(), req.opt("beneficiaryIFSC").trim());
        if (b == null) return Replies.fail("Beneficiary not found for this remitter");
        double surcharge = slabCharge(a, amount);
        if (a.balance < amount + surcharge) return Replies.fail("Insufficient balance: Rs " + text(amount + surcharge) + " needed");
        String to = b.get("benename").getAsString() + " A/c " + b.get("beneaccno").getAsString();
        Data.Entry e = data.move(a, "main", -(amount + surcharge), "dmt", "Money transfer Rs " + text(amount) + " to " + to
                + " (surcharge Rs " + text(surcharge) + ") for remitter " + r.get("Mobile").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("TransactionID", e.id);
        o.addProperty("Amount", text(amount));
        o.addProperty("Surcharge", text(surcharge));
        return Replies.txn("Transaction successful: Rs " + text(amount) + " sent to " + to + ", Txn ID " + e.id, o);
    }

    /** The KYC documents of the second service (multipart): the remitter becomes KYC verified. */
    private String uploadKyc(Req req) {
        if (data.caller(req) == null) return Replies.fail(Replies.BAD_LOGIN);
        JsonObject r = remitter(req.opt("CustomerMobileNO").trim());
        if (r == null) return Replies.fail("Remitter not registered");
        if (!req.opt("Aadhar").matches("[2-9][0-9]{11}")) return Replies.fail("Enter a valid Aadhaar number");
        if (!req.opt("Pan").toUpperCase(Locale.ROOT).matches("[A-Z]{5}[0-9]{4}[A-Z]")) return Replies.fail("Enter a valid PAN number");
        if (!req.opt("PinCode").matches("[1-9][0-9]{5}")) return Replies.fail("Enter a valid 6 digit PIN code");
        if (req.opt("Address").trim().isEmpty()) return Replies.fail("Enter the address");
        for (String part : new String[]{"AdharFrontImage", "AadharBackImage", "PanImage"}) {
            byte[] file = req.files.get(part);
            if (file == null || file.length == 0) return Replies.fail("Upload the image " + part);
        }
        r.addProperty("KYC", true);
        r.addProperty("Pan", req.opt("Pan").toUpperCase(Locale.ROOT));
        r.addProperty("Aadhar", "XXXXXXXX" + req.opt("Aadhar").substring(8));
        r.addProperty("Address", req.opt("Address").trim());
        r.addProperty("Pincode", req.opt("PinCode"));
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", "TXN");
        o.addProperty("status", "KYC uploaded");
        o.addProperty("data", "KYC documents of " + req.opt("CustomerName") + " received: the remitter is KYC verified.");
        return o.toString();
    }

    private String checkAmount(double amount, double percent) {
        if (amount < 10 || amount > 25000) return "Enter Amount Range between Rs 10 to Rs 25000";
        if (percent < 0 || percent > 2) return "Please Enter Surcharge maximum 2% only";
        return null;
    }

    private double slabCharge(Data.Account a, double amount) {
        JsonArray slabs = money.getAsJsonObject("slabs").getAsJsonArray(a.packageId);
        for (JsonElement e : slabs) {
            JsonObject s = e.getAsJsonObject();
            if (amount >= s.get("startval").getAsDouble() && amount <= s.get("endval").getAsDouble()) return s.get("surcharge").getAsDouble();
        }
        return 0;
    }

    /** A registered remitter (OTP verified) by mobile, or null. */
    private JsonObject remitter(String mobile) {
        for (JsonElement e : money.getAsJsonArray("remitters")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("Mobile").getAsString().equals(mobile.trim()) && r.get("Verified").getAsBoolean()) return r;
        }
        return null;
    }

    private JsonObject beneficiary(String mobile, String account, String ifsc) {
        for (JsonElement e : money.getAsJsonArray("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("Mobile").getAsString().equals(mobile) && b.get("beneaccno").getAsString().equals(account)
                    && b.get("IFSC").getAsString().equalsIgnoreCase(ifsc)) return b;
        }
        return null;
    }

    /** Whole years since a dd/MM/yyyy date; -1 when it is not one. */
    private static int age(String dob) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            format.setLenient(false);
            Date birth = format.parse(dob.trim());
            Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
            b.setTime(birth);
            int years = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) years--;
            return birth.after(now.getTime()) ? -1 : years;
        } catch (Exception e) {
            return -1;
        }
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String text(double value) {
        return BigDecimal.valueOf(Data.round(value)).stripTrailingZeros().toPlainString();
    }
}
