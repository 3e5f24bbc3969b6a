"""Record analysis modes: tv2_statistics / tv2_statisticsrecord (T2) and their _v1 twins (T1).

An account's "records" hold, per service ("tupvision2" = T2, "tupvision" = T1), the statistics
record of each round (newest first), the account's rank per statistic and the same-level averages
("equality"). The answers average the newest `num` records; the timelines list them oldest first.
"""
import store

STATS = ("distance", "fairwayHit", "gir", "parsave", "sandsave", "putts")
TIMELINE = {"score": "score", "distance": "distance", "fairwayhit": "fairwayHit", "gir": "gir",
            "sandsave": "sandsave", "parsave": "parsave", "putts": "putts"}


def newest(db, form, service):
    """(records used, service entry) for the account; (None, error) when the account is unknown."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return None, store.fail("Non-existent ID")
    entry = acc.get("records", {}).get(service) or {}
    try:
        num = int(form.get("num") or 5)
    except ValueError:
        num = 5
    return entry.get("rounds", [])[:num], entry


def average(records, key):
    return "%.1f" % (sum(float(r[key]) for r in records) / len(records))


def summary(entry, records):
    """{list, equality}: the records' averages with the account's rank per statistic."""
    rank = entry.get("rank", {})
    data = {"list": {"score": average(records, "score")}, "equality": entry.get("equality", {})}
    for key in STATS:
        data["list"][key] = {"rank": rank.get(key, ""), "record": average(records, key)}
    return data


def statistics(db, form, service):
    records, entry = newest(db, form, service)
    if records is None:
        return entry
    if not records:
        return store.ok({"data": ""})
    return store.ok({"data": {"statistics": summary(entry, records)}})


def statistics_record(db, form, service):
    records, entry = newest(db, form, service)
    if records is None:
        return entry
    if not records:
        return store.ok({"data": ""})
    oldest_first = list(reversed(records))
    timeline = {name: [r[key] for r in oldest_first] for name, key in TIMELINE.items()}
    last = records[0]
    lastround = {"roundDate": last["roundDate"]}
    lastround.update(last["last"])
    return store.ok({"data": {"timeline": timeline, "lastround": lastround}})


MODES = {
    "tv2_statistics": lambda db, form, files: statistics(db, form, "tupvision2"),
    "tv2_statistics_v1": lambda db, form, files: statistics(db, form, "tupvision"),
    "tv2_statisticsrecord": lambda db, form, files: statistics_record(db, form, "tupvision2"),
    "tv2_statisticsrecord_v1": lambda db, form, files: statistics_record(db, form, "tupvision"),
}
