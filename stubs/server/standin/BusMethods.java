/*
 * Part of the stand-in backend (see StandInServer): the bus area. Cities, services (a bus that runs
 * every day: departure minute, boarding/dropping points, seat decks) come from the seed key "bus";
 * a trip is a service on a date, its id "<service>-<yyyyMMdd>". Seats are free until booked; a
 * booking debits the wallet, a cancellation frees its seats and refunds by the policy.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class BusMethods implements StandInServer.Methods {
    static final String PATH = "/api/bus_api.aspx", FEED = "/api/BusDataFeed.aspx";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            TRIP = DateTimeFormatter.ofPattern("yyyyMMdd"), DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy"),
            HISTORY = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss"), ISSUE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    /** One booking: the passengers as the app sent them, each with the seat's fare added. */
    static class Booking {
        String id, pnr, userId, tripId, bpId, dpId, mobile, email, travellers;
        JsonObject service;
        LocalDate doj;
        LocalDateTime bookedAt;
        JsonArray seats;
        final Map<String, Boolean> cancelled = new HashMap<>();
        double amount, refund;

        boolean isCancelled() {
            return cancelled.size() == seats.size();
        }
    }

    interface Method {
        String run(Req req, Data.Account caller) throws Exception;
    }

    private Data data;
    private JsonObject bus;
    /** Per trip id: seat name -> booking id. */
    private final Map<String, Map<String, String>> taken = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        data = server.data;
        bus = data.object("bus");
        on(server, "GetSourceList", (r, a) -> Replies.txn("Success", cities(true, null)));
        on(server, "GetDestinationList", (r, a) -> {
            JsonArray list = cities(false, r.str("sourceid"));
            return list.size() == 0 ? Replies.fail("No destinations for this city") : Replies.txn("Success", list);
        });
        on(server, "BusSearch", (r, a) -> search(r.str("source"), r.str("destination"), r.opt("date")));
        on(server, "GETSEARCH", (r, a) -> {
            JsonObject in = JsonParser.parseString(r.opt("Data")).getAsJsonObject().getAsJsonObject("SearchInput");
            return search(text(in, "OriginId"), text(in, "DestinationId"), String.valueOf(text(in, "TravelDate")));
        });
        on(server, "BusSeatLayout", (r, a) -> seatLayout(r.opt("tripid")));
        on(server, "BusSeatblock", this::block);
        on(server, "BookingSummary", this::history);
        on(server, "GetReciept", (r, a) -> {
            Booking b = booking(a, r.opt("bookingId"));
            return b == null ? Replies.fail("No booking found with this id") : Replies.txn("Success", receipt(b));
        });
        on(server, "CancelTicket", this::cancel);
        server.onPath(FEED, r -> {
            Data.Account a = data.caller(r);
            if (a == null) return Replies.error(Replies.BAD_LOGIN);
            if (!"MasterBus_GetBookingHistory".equals(r.str("BusFunction"))) return Replies.error("Unknown operation");
            Booking b = booking(a, r.opt("BookingPNR").trim());
            if (b == null) return Replies.error("No booking found for this PNR");
            JsonObject o = new JsonObject();
            o.addProperty("Status", 0);
            o.addProperty("PNR", b.pnr);
            JsonObject first = b.seats.get(0).getAsJsonObject();
            o.addProperty("CustomerName", text(first, "passengertitle") + " " + text(first, "passengername"));
            o.addProperty("CustomerNumber", b.mobile);
            o.addProperty("CustomerEmailId", b.email);
            o.addProperty("TransportName", text(b.service, "travels"));
            o.addProperty("Status1", status(b));
            JsonArray out = new JsonArray();
            out.add(o);
            return out.toString();
        });
    }

    private void on(StandInServer server, String method, Method m) {
        server.on(PATH, method, r -> {
            Data.Account a = data.caller(r);
            return a == null ? Replies.fail(Replies.BAD_LOGIN) : m.run(r, a);
        });
    }

    /** Origins (cities some service starts from), or the destinations of an origin, in seed order. */
    private JsonArray cities(boolean origins, String from) {
        TreeSet<String> ids = new TreeSet<>();
        for (JsonElement e : bus.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (origins) ids.add(text(s, "source"));
            else if (text(s, "source").equals(from)) ids.add(text(s, "destination"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement c : bus.getAsJsonArray("cities")) {
            if (ids.contains(text(c.getAsJsonObject(), "id"))) out.add(c.deepCopy());
        }
        return out;
    }

    private String cityName(String id) {
        for (JsonElement c : bus.getAsJsonArray("cities")) {
            if (text(c.getAsJsonObject(), "id").equals(id)) return text(c.getAsJsonObject(), "name");
        }
        return "";
    }

    private String search(String source, String destination, String date) {
        if (source == null || destination == null) return Replies.fail("Please select the origin and destination cities");
        LocalDate day;
        try {
            day = LocalDate.parse(date.trim(), ISO);
        } catch (RuntimeException e) {
            return Replies.fail("Invalid journey date");
        }
        if (day.isBefore(LocalDate.now())) return Replies.fail("The journey date has passed");
        JsonArray trips = new JsonArray();
        for (JsonElement e : bus.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (!text(s, "source").equals(source) || !text(s, "destination").equals(destination)) continue;
            if (departure(s, day).isBefore(LocalDateTime.now())) continue;
            String tripId = text(s, "id") + "-" + day.format(TRIP);
            TreeSet<Double> fares = new TreeSet<>();
            int free = 0;
            for (JsonObject seat : seats(s)) {
                fares.add(Double.parseDouble(text(seat, "fare")));
                if (!takenOn(tripId).containsKey(text(seat, "name"))) free++;
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", tripId);
            for (String k : new String[]{"travels", "busType", "vehicleType"}) t.addProperty(k, text(s, k));
            t.addProperty("source", cityName(source));
            t.addProperty("destination", cityName(destination));
            int dep = s.get("departure").getAsInt();
            t.addProperty("departureTime", String.valueOf(dep));
            t.addProperty("arrivalTime", String.valueOf(dep + s.get("duration").getAsInt()));
            t.addProperty("availableSeats", String.valueOf(free));
            JsonArray f = new JsonArray();
            for (double v : fares) f.add(money(v).replace(".00", ""));
            t.add("fares", f);
            t.addProperty("cancellationPolicy", text(bus, "policy"));
            t.add("boardingTimes", points(s.getAsJsonArray("boarding")));
            t.add("droppingTimes", points(s.getAsJsonArray("dropping")));
            trips.add(t);
        }
        if (trips.size() == 0) return Replies.fail("No buses found on this route for " + date);
        return Replies.txn("Success", trips);
    }

    private static JsonArray points(JsonArray seed) {
        JsonArray out = new JsonArray();
        for (JsonElement p : seed) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"bpId", "address", "contactNumber", "time"}) o.addProperty(k, text(p.getAsJsonObject(), k));
            out.add(o);
        }
        return out;
    }

    /** The seats of a service: each deck's columns, in each column its rows, numbered from 1. */
    private static List<JsonObject> seats(JsonObject service) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement d : service.getAsJsonArray("decks")) {
            JsonObject deck = d.getAsJsonObject();
            int n = 1;
            for (int col = 1; col <= deck.get("columns").getAsInt(); col++) {
                for (JsonElement row : deck.getAsJsonArray("rows")) {
                    JsonObject seat = new JsonObject();
                    String name = text(deck, "prefix") + n++;
                    seat.addProperty("name", name);
                    seat.addProperty("row", row.getAsString());
                    seat.addProperty("column", String.valueOf(col));
                    seat.addProperty("zIndex", text(deck, "zIndex"));
                    seat.addProperty("length", text(deck, "length"));
                    seat.addProperty("ladiesSeat", String.valueOf(deck.getAsJsonArray("ladies").contains(new JsonPrimitive(name))));
                    seat.addProperty("fare", text(deck, "fare"));
                    out.add(seat);
                }
            }
        }
        return out;
    }

    private Map<String, String> takenOn(String tripId) {
        return taken.computeIfAbsent(tripId, k -> new HashMap<>());
    }

    /** The service of a trip id whose date is valid, or null. */
    private JsonObject service(String tripId) {
        int dash = tripId.lastIndexOf('-');
        if (dash < 0 || tripDay(tripId) == null) return null;
        for (JsonElement e : bus.getAsJsonArray("services")) {
            if (text(e.getAsJsonObject(), "id").equals(tripId.substring(0, dash))) return e.getAsJsonObject();
        }
        return null;
    }

    private static LocalDate tripDay(String tripId) {
        try {
            return LocalDate.parse(tripId.substring(tripId.lastIndexOf('-') + 1), TRIP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDateTime departure(JsonObject service, LocalDate day) {
        return day.atStartOfDay().plusMinutes(service.get("departure").getAsInt());
    }

    private String seatLayout(String tripId) {
        JsonObject s = service(tripId);
        if (s == null) return Replies.fail("No such trip");
        JsonArray out = new JsonArray();
        for (JsonObject seat : seats(s)) {
            seat.addProperty("available", String.valueOf(!takenOn(tripId).containsKey(text(seat, "name"))));
            out.add(seat);
        }
        return Replies.txn("Success", out);
    }

    private String block(Req r, Data.Account a) {
        JsonObject q = r.json.has("request") ? r.json.getAsJsonObject("request") : new JsonObject();
        String tripId = String.valueOf(text(q, "tripid"));
        JsonObject s = service(tripId);
        if (s == null) return Replies.fail("No such trip");
        LocalDate day = tripDay(tripId);
        if (departure(s, day).isBefore(LocalDateTime.now())) return Replies.fail("This bus has already departed");
        JsonArray pax = q.has("seats") ? q.getAsJsonArray("seats") : new JsonArray();
        if (pax.size() == 0) return Replies.fail("Please select a seat");
        if (pax.size() > 5) return Replies.fail("At most 5 seats can be booked at once");
        String bpId = text(q, "bpid"), dpId = text(q, "dpid");
        if (!hasPoint(s.getAsJsonArray("boarding"), bpId)) return Replies.fail("Please select a boarding point");
        JsonArray drops = s.getAsJsonArray("dropping");
        if (dpId == null || dpId.isEmpty()) dpId = text(drops.get(drops.size() - 1).getAsJsonObject(), "bpId");
        if (!hasPoint(drops, dpId)) return Replies.fail("Invalid dropping point");
        String mobile = String.valueOf(text(q, "mobile")), email = String.valueOf(text(q, "email"));
        if (!mobile.matches("[0-9]{10}")) return Replies.fail("Invalid mobile number");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Replies.fail("Invalid email address");
        String idType = String.valueOf(text(q, "idtype")), idNumber = String.valueOf(text(q, "idnumber")).trim();
        if (!("Aadhar Card".equals(idType) && idNumber.matches("[0-9]{12}")
                || "PAN Card".equals(idType) && idNumber.matches("[A-Z]{5}[0-9]{4}[A-Z]"))) {
            return Replies.fail("Invalid ID proof number");
        }
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonObject seat : seats(s)) all.put(text(seat, "name"), seat);
        JsonArray booked = new JsonArray();
        List<String> chosen = new ArrayList<>();
        double total = 0;
        for (JsonElement e : pax) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String seat = String.valueOf(text(p, "seatname")), name = String.valueOf(text(p, "passengername")).trim();
            if (!all.containsKey(seat)) return Replies.fail("No seat " + seat + " on this bus");
            if (takenOn(tripId).containsKey(seat) || chosen.contains(seat)) {
                return Replies.fail("Seat " + seat + " is already booked, please choose another seat");
            }
            if (name.isEmpty() || !String.valueOf(text(p, "passengerage")).matches("[0-9]{1,3}")) {
                return Replies.fail("Invalid passenger details for seat " + seat);
            }
            chosen.add(seat);
            p.addProperty("fare", text(all.get(seat), "fare"));
            total += Double.parseDouble(text(all.get(seat), "fare"));
            booked.add(p);
        }
        JsonObject d = r.json.has("data") ? r.json.getAsJsonObject("data") : new JsonObject();
        String claimed = text(d, "totalfare");
        if (claimed != null && Math.abs(Double.parseDouble(claimed) - total) > 0.01) {
            return Replies.fail("The fare has changed, please select the seats again");
        }
        if (a.balance < total) return Replies.fail("Insufficient wallet balance");
        Booking b = new Booking();
        b.id = data.newId("BK");
        b.pnr = data.newId("PNR");
        b.userId = a.userId;
        b.tripId = tripId;
        b.service = s;
        b.doj = day;
        b.bpId = bpId;
        b.dpId = dpId;
        b.mobile = mobile;
        b.email = email;
        b.seats = booked;
        b.travellers = pax.toString();
        b.amount = Data.round(total);
        b.bookedAt = LocalDateTime.now();
        for (JsonElement e : booked) takenOn(tripId).put(text(e.getAsJsonObject(), "seatname"), b.id);
        bookings.add(b);
        data.move(a, "main", -b.amount, "bus", "Bus ticket " + b.pnr + " " + text(s, "travels"));
        return Replies.txn("Ticket booked. Booking ID " + b.id + ", PNR " + b.pnr + ". ₹" + money(b.amount)
                + " debited from your wallet.", receipt(b));
    }

    private static boolean hasPoint(JsonArray points, String id) {
        for (JsonElement p : points) {
            if (text(p.getAsJsonObject(), "bpId").equals(id)) return true;
        }
        return false;
    }

    private String history(Req r, Data.Account a) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.opt("dateFrom").trim(), DMY);
            to = LocalDate.parse(r.opt("dateTo").trim(), DMY);
        } catch (RuntimeException e) {
            return Replies.fail("Please enter valid dates");
        }
        JsonArray out = new JsonArray();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            Booking b = bookings.get(i);
            LocalDate day = b.bookedAt.toLocalDate();
            if (!b.userId.equals(a.userId) || day.isBefore(from) || day.isAfter(to)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ID", String.valueOf(i + 1));
            o.addProperty("BOOKING_ID", b.id);
            o.addProperty("ClientID", "");
            o.addProperty("DateTime", b.bookedAt.format(HISTORY));
            o.addProperty("STATUS", status(b));
            o.addProperty("AMOUNT", money(b.amount));
            o.addProperty("MemberID", a.userId);
            o.addProperty("MemberName", a.name());
            o.addProperty("TRAVELLERDETAILS", b.travellers);
            out.add(o);
        }
        return Replies.txn("Success", out);
    }

    private static String status(Booking b) {
        return b.isCancelled() ? "Cancelled" : "Confirmed";
    }

    /** The caller's booking by booking id or PNR (any case), or null. */
    private Booking booking(Data.Account a, String id) {
        for (Booking b : bookings) {
            if (b.userId.equals(a.userId) && (b.id.equalsIgnoreCase(id) || b.pnr.equalsIgnoreCase(id))) return b;
        }
        return null;
    }

    private JsonObject receipt(Booking b) {
        JsonObject bp = null;
        for (JsonElement p : b.service.getAsJsonArray("boarding")) {
            if (text(p.getAsJsonObject(), "bpId").equals(b.bpId)) bp = p.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", b.isCancelled() ? "CANCELLED" : "BOOKED");
        o.addProperty("refundAmount", money(b.refund));
        o.addProperty("dateOfIssue", b.bookedAt.format(ISSUE));
        o.addProperty("doj", b.doj.format(ISO));
        o.addProperty("sourceCity", cityName(text(b.service, "source")));
        o.addProperty("destinationCity", cityName(text(b.service, "destination")));
        o.addProperty("pickupLocation", text(bp, "bpName"));
        o.addProperty("pickUpLocationAddress", text(bp, "address"));
        String[] hm = text(bp, "time").split(":");
        o.addProperty("pickupTime", String.valueOf(Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])));
        o.addProperty("pickUpContactNo", text(bp, "contactNumber"));
        o.addProperty("travels", text(b.service, "travels"));
        o.addProperty("pnr", b.pnr);
        o.addProperty("cancellationPolicy", text(bus, "policy"));
        JsonArray items = new JsonArray();
        for (JsonElement e : b.seats) {
            JsonObject p = e.getAsJsonObject(), item = new JsonObject(), who = new JsonObject();
            item.addProperty("seatName", text(p, "seatname"));
            item.addProperty("fare", text(p, "fare"));
            who.addProperty("name", text(p, "passengername"));
            who.addProperty("age", text(p, "passengerage"));
            who.addProperty("title", text(p, "passengertitle"));
            item.add("passenger", who);
            items.add(item);
        }
        o.add("inventoryItems", items);
        return o;
    }

    private String cancel(Req r, Data.Account a) {
        Booking b = booking(a, r.opt("bookingId"));
        if (b == null) return Replies.fail("No booking found with this id");
        if (b.isCancelled()) return Replies.fail("This ticket is already cancelled");
        LocalDateTime dep = departure(b.service, b.doj);
        if (dep.isBefore(LocalDateTime.now())) return Replies.fail("The bus has departed, the ticket cannot be cancelled");
        double hours = Duration.between(LocalDateTime.now(), dep).toMinutes() / 60.0, percent = 100;
        for (String rule : text(bus, "policy").split(";")) {
            String[] p = rule.split(":");
            if (hours >= Double.parseDouble(p[0]) && hours < Double.parseDouble(p[1])) percent = Double.parseDouble(p[2]);
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (String seat : r.opt("seats_to_cancel").split(",")) {
            JsonObject found = null;
            for (JsonElement e : b.seats) {
                if (text(e.getAsJsonObject(), "seatname").equals(seat.trim())) found = e.getAsJsonObject();
            }
            if (found == null || b.cancelled.containsKey(seat.trim())) return Replies.fail("Seat " + seat + " cannot be cancelled on this ticket");
            chosen.add(found);
        }
        double refund = 0;
        for (JsonObject p : chosen) {
            double fare = Double.parseDouble(text(p, "fare"));
            refund += fare - fare * percent / 100;
            b.cancelled.put(text(p, "seatname"), true);
            takenOn(b.tripId).remove(text(p, "seatname"));
        }
        refund = Data.round(refund);
        b.refund = Data.round(b.refund + refund);
        if (refund > 0) data.move(a, "main", refund, "bus-refund", "Refund of bus ticket " + b.pnr);
        return Replies.txn("Ticket cancelled (" + money(percent).replace(".00", "") + "% charge). Refund ₹" + money(refund)
                + " credited to your wallet.", receipt(b));
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A field as text, or null when the object or the field is missing. */
    private static String text(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement v = o.get(key);
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
