"""Shared helpers of the stand-in service: data loading, answer envelopes, account look-ups, and the
figures that follow from an account's rounds (handicap, best records).

The data is one plain dict loaded from stubs/data.json. Writes change this dict only; the file
is never written back (POST /_reset reloads it). Media URLs are written as "{base}/media/x.png";
the server replaces "{base}" with its own address when it answers.
"""
import json
import secrets
import time

# resultCode sent with each failure message. Only E000, E003/E101, E104 and E204 are read by the app.
CODES = {
    "Empty Data": "E001",
    "Wrong Password": "E002",
    "Non-existent ID": "E003",
    "Invalid Token": "E006",
    "Non-existent Token": "E007",
    "Duplicated": "E102",
    "Asleep Account": "E105",
    "Not Exist Required Parameter": "E201",
    "Wrong Parameter": "E204",
    "Bad Request": "E400",
    "Access Denied": "E403",
    "Could not Connect Database": "E500",
    "Failed to Execute Procedure": "E501",
    "Failed to consolidation": "E601",
}


def now():
    """The local time as the data writes its times."""
    return time.strftime("%Y-%m-%d %H:%M:%S")


def load(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def envelope(code, message, data):
    return {"resultCode": code, "resultMessage": message, "resultData": data}


def ok(data=None):
    return envelope("E000", "Success", {} if data is None else data)


def fail(message, data=None, code=None):
    return envelope(code or CODES.get(message, "E204"), message, {} if data is None else data)


def media(name):
    """URL of a generated picture served by the stand-in (GET /media/<name>.png)."""
    return "{base}/media/" + name + ".png"


def new_token():
    return secrets.token_hex(16)


def new_account_id(db):
    ids = [int(a["accountId"]) for a in db["accounts"] if str(a.get("accountId", "")).isdigit()]
    return str(max(ids + [1000]) + 1)


def find(db, key, value):
    """First account whose field `key` equals `value` (as text); None for an empty value."""
    if value is None or str(value) == "":
        return None
    for acc in db["accounts"]:
        if str(acc.get(key, "")) == str(value):
            return acc
    return None


def by_login(db, login):
    """Account by login id (case-insensitive), also accepting its QR login id or e-mail."""
    if not login:
        return None
    login = login.lower()
    for key in ("id", "qrLoginId", "email"):
        for acc in db["accounts"]:
            if str(acc.get(key, "")).lower() == login:
                return acc
    return None


def by_account_id(db, account_id):
    return find(db, "accountId", account_id)


def by_kakao(db, kakaokeyid):
    return find(db, "kakaokeyid", kakaokeyid)


def by_token(db, token):
    return find(db, "token", token)


def check_token(db, account_id, token):
    """(account, None) when accountid/token is a live session, else (None, failure envelope)."""
    acc = by_account_id(db, account_id)
    if acc is None:
        return None, fail("Non-existent ID")
    if not token or not acc.get("token"):
        return None, fail("Non-existent Token")
    if token != acc["token"]:
        return None, fail("Invalid Token")
    if acc.get("status") == "asleep":
        return None, fail("Asleep Account")
    return acc, None


def digits(phone):
    """Phone number as local digits: "+82 10-1234-5678" and "010-1234-5678" both give "01012345678"."""
    d = "".join(c for c in str(phone or "") if c.isdigit())
    if d.startswith("82"):
        d = "0" + d[2:]
    return d


def finished_rounds(db, acc, service=None):
    """The account's own finished rounds (no team rounds), of one service ("tupvision" = T1,
    "tupvision2" = T2) or of all."""
    return [r for r in db["rounds"] if r.get("accountId") == acc.get("accountId") and r.get("completed") == "1"
            and not r.get("teams") and (service is None or r.get("serviceNm") == service)]


def hole_count(r):
    return len(r.get("holes", [])) or int(r.get("holeOut") or 18)


def handicap(db, acc, service=None):
    """Mean strokes over par of the account's finished rounds, each scaled to 18 holes, as "12.5";
    None when it has none."""
    over = [(r["totalShotCnt"] - r["parCnt"]) * 18.0 / hole_count(r) for r in finished_rounds(db, acc, service)]
    return "%.1f" % (sum(over) / len(over)) if over else None


def old_handicap(db, acc):
    """The older client's one handicap (all the account's rounds); without rounds its own default,
    40.0, as its screens parse the handicap as a number."""
    return handicap(db, acc) or "40.0"


def best(db, acc, none="-"):
    """Best score and fewest putts over 18 holes and longest drive (the rounds' statistics) of the
    account's finished rounds; none ("-" unless the caller's screen reads another form) where no round tells."""
    rounds = finished_rounds(db, acc)
    full = [r for r in rounds if hole_count(r) == 18]
    drives = [float(s["drivingMaxdistance"]) for r in rounds for s in r.get("statistics", [])
              if s.get("code") == "me" and s.get("drivingMaxdistance")]
    putts = [sum(h.get("puttCnt", 0) for h in r["holes"]) for r in full if r.get("holes")]
    return {"score": str(min(r["totalShotCnt"] for r in full)) if full else none,
            "drivedist": "%g" % max(drives) if drives else none, "puttcnt": str(min(putts)) if putts else none}
