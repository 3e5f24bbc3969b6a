"""Settings modes: account sub-info and gender change log, nickname, profile photo, active area,
push settings, the open list (score cards and swings shown to others), T1/T2 game options, ball
colours and club distances."""

import store
from store import now
from handlers.account import PUSH_KEYS
from handlers.signup import nickname_error, nickname_taken

# Administrative area codes as the area screen sends them (ApplicationActivity.areaCode).
AREAS = {"11": "서울특별시", "26": "부산광역시", "27": "대구광역시", "28": "인천광역시", "29": "광주광역시",
         "30": "대전광역시", "31": "울산광역시", "36": "세종특별자치시", "41": "경기도", "42": "강원도",
         "43": "충청북도", "44": "충청남도", "45": "전라북도", "46": "전라남도", "47": "경상북도",
         "48": "경상남도", "50": "제주특별자치도"}
SUBINFO_KEYS = (("name", "name"), ("gender", "gender"), ("phonenumber", "phone"), ("smsflag", "smsflag"),
                ("email", "email"), ("emailflag", "emailflag"), ("zipcode", "zipcode"),
                ("address1", "address1"), ("address2", "address2"))
# modifyfield of tv2_modifygameinfo(v2) -> key of the account's game settings
GAME_FIELDS = {"teeheight": "teeheight", "teedist": "teebox", "teebox": "teebox", "handtype": "islefthandedness",
               "islefthandedness": "islefthandedness", "difficulty": "difficulty", "ballcolor": "ballcolor",
               "driver": "distDriver", "iron": "dist7Iron"}
GAME_KEYS = ("teeheight", "teebox", "difficulty", "islefthandedness", "ballcolor", "ballcolorImgUrl")
CLUB_KEYS = ("clubId", "clubType", "clubNm", "clubNum", "clubNickNm", "distance", "activeFlag", "createDt", "modifyDt")


def birthday(value):
    """The stored yyyymmdd as the service shows a date (yyyy-MM-dd)."""
    d = str(value or "")
    return "%s-%s-%s" % (d[:4], d[4:6], d[6:]) if len(d) == 8 and d.isdigit() else d


def by_qrlogin(db, form):
    return store.find(db, "qrLoginId", form.get("qrloginid") or form.get("id"))


# ------------------------------------------------------------------ account info, profile

def modifysubinfo(db, form, files):
    """SELECT: the account's sub-info. UPDATE: the whole record sent back (NEW) or name/gender
    (CN: accountnm); certified=1 marks a finished identity check. A gender that changes is logged."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    flag = form.get("execflag", "").upper()
    if flag == "SELECT":
        data = {key: str(acc.get(field, "")) for key, field in SUBINFO_KEYS}
        data.update({"accountname": acc.get("name", ""), "birthday": birthday(acc.get("birth")),
                     "certified": acc.get("certified", "0")})
        data["phonenumber"] = acc.get("phone", "")
        return store.ok(data)
    if flag != "UPDATE":
        return store.fail("Wrong Parameter")
    if "accountnm" in form:
        form = dict(form, name=form["accountnm"])
    if "name" in form and not form["name"]:
        return store.fail("Wrong Parameter")
    if form.get("gender", acc.get("gender")) not in ("1", "2"):
        return store.fail("Wrong Parameter")
    # the screens send yyyymmdd, or send back the yyyy-MM-dd that SELECT gave them
    birth = form.get("birthday", "").replace("-", "")
    if birth and not (len(birth) == 8 and birth.isdigit()):
        return store.fail("Wrong Parameter")
    if form.get("gender", acc.get("gender")) != acc.get("gender"):
        acc.setdefault("genderChangeLog", []).append({"from": acc.get("gender"), "to": form["gender"], "date": now()})
    for key, field in SUBINFO_KEYS:
        if key in form:
            acc[field] = store.digits(form[key]) if field == "phone" else form[key]
    if "birthday" in form:
        acc["birth"] = birth
    if form.get("certified") == "1":
        acc["certified"] = "1"
    return store.ok({})


def tv2_genderchangelog(db, form, files):
    """E000 while the gender has never been changed; once it has, the change is refused."""
    acc = store.by_login(db, form.get("id"))
    if acc is None:
        return store.fail("Non-existent ID")
    if acc.get("genderChangeLog"):
        return store.fail("Duplicated", {"changeDt": acc["genderChangeLog"][-1]["date"]})
    return store.ok({})


def modifynickname(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    nick = form.get("nickname", "")
    error = nickname_error(nick)
    if error:
        return store.fail(error)
    if nick != acc.get("nickNm") and nickname_taken(db, nick):
        return store.fail("Duplicated")
    acc["nickNm"] = nick
    return store.ok({})


def modifyprofile(db, form, files):
    """Multipart profile photo: the upload is kept under a new picture name (served at that URL) and the
    account points at it."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    upload = files.get("profileimg")
    if not upload or not upload["data"]:
        return store.fail("Not Exist Required Parameter")
    uploads = db.setdefault("profileUploads", {}).setdefault(acc["accountId"], [])
    name = "profile_%s_%d" % (acc["accountId"], len(uploads) + 1)
    uploads.append({"name": name, "filename": upload["filename"], "contentType": upload["content_type"],
                    "data": upload["data"]})
    acc["profile"] = store.media(name)
    return store.ok({"profile": acc["profile"]})


def modify_activearea(db, form, files):
    acc, err = store.check_token(db, form.get("accountid"), form.get("token"))
    if err:
        return err
    code = form.get("activearea", "")
    if code != "0" and code not in AREAS:
        return store.fail("Wrong Parameter")
    acc["activeArea"] = "" if code == "0" else code
    acc["activeAreaNm"] = AREAS.get(code, "-")
    return store.ok({})


def tv2_updatepushsetting(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if any(form.get(key) not in ("0", "1") for key in PUSH_KEYS):
        return store.fail("Wrong Parameter")
    acc["push"] = {key: form[key] for key in PUSH_KEYS}
    return store.ok({})


# ------------------------------------------------------------------ open list

def tv2_modifyscorecardopen(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    for r in db["rounds"]:
        if r.get("charRoundId") == form.get("charroundid") and r.get("accountId") == acc["accountId"]:
            if form.get("isopen") not in ("0", "1"):
                return store.fail("Wrong Parameter")
            r["isOpen"] = form["isopen"]
            return store.ok({})
    return store.fail("Empty Data")


def tv2_swingopenlist(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    services = {r["roundId"]: r.get("serviceNm", "") for r in db["rounds"]}
    swings = sorted((s for s in db["swings"] if s.get("accountId") == acc["accountId"] and s.get("isOpen") == "1"),
                    key=lambda s: s.get("createDt", ""), reverse=True)
    rows = [{"ccNm": s.get("ccNm", ""), "createDt": s.get("createDt", ""), "dist": str(s.get("dist", "0")),
             "shotMovieId": s["movieId"], "shotMovieType": s.get("shotMovieType", "1"),
             "shotKind": s.get("shotKind", ""), "serviceNm": services.get(s.get("roundId"), "tupvision")}
            for s in swings]
    return store.ok({"total": str(len(rows)), "list": rows})


# ------------------------------------------------------------------ game options and clubs

def game_info(db, form, service):
    acc = by_qrlogin(db, form)
    if acc is None:
        return None, None, store.fail("Non-existent ID")
    game = acc.setdefault("game", {}).setdefault(service, dict(db["accountTemplate"]["game"][service]))
    return acc, game, None


def tv2_gameinfov1(db, form, files):
    acc, game, err = game_info(db, form, "T1")
    return err or store.ok({key: str(game.get(key, "")) for key in GAME_KEYS})


def club_list(driver, iron):
    """T2 club distances worked out from the driver and 7-iron distances (m)."""
    d, i = int(driver), int(iron)
    rows = [("D", "Driver", d), ("D", "3W", round(d * 0.9)), ("D", "5W", round(d * 0.85)), ("D", "UT", round(d * 0.8))]
    rows += [("I", "%dI" % n, i + (7 - n) * 10) for n in (5, 6, 7, 8, 9)]
    rows += [("W", "PW", i - 30), ("W", "SW", i - 50)]
    return [{"clubType": t, "clubNm": name, "distance": str(dist)} for t, name, dist in rows]


def tv2_gameinfov2(db, form, files):
    acc, game, err = game_info(db, form, "T2")
    if err:
        return err
    data = {key: str(game.get(key, "")) for key in GAME_KEYS}
    data.update({"distDriver": game["distDriver"], "dist7Iron": game["dist7Iron"],
                 "clubList": club_list(game["distDriver"], game["dist7Iron"])})
    return store.ok(data)


def modify_game(db, form, service):
    acc, game, err = game_info(db, form, service)
    if err:
        return err
    key = GAME_FIELDS.get(form.get("modifyfield", ""))
    value = form.get("modifyvalue", "")
    if key is None or (key in ("distDriver", "dist7Iron") and service != "T2") or not value.isdigit():
        return store.fail("Wrong Parameter")
    if key == "ballcolor":
        if value not in [c["colorId"] for c in db["ballColors"]]:
            return store.fail("Wrong Parameter")
        game["ballcolorImgUrl"] = store.media("ball_" + value)
    game[key] = value
    return store.ok({})


def modifygameinfo(db, form, files):
    return modify_game(db, form, "T1")


def tv2_modifygameinfov2(db, form, files):
    return modify_game(db, form, "T2")


def tv2_clublist(db, form, files):
    if not form.get("driver", "").isdigit() or not form.get("iron", "").isdigit():
        return store.fail("Wrong Parameter")
    return store.ok(club_list(form["driver"], form["iron"]))


def ballcolorlist(db, form, files):
    return store.ok(db["ballColors"])


def account_clubs(db, acc):
    return acc.setdefault("clubs", [dict(c) for c in db["accountTemplate"]["clubs"]])


def clubbaglist(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    return store.ok([{key: str(c.get(key, "")) for key in CLUB_KEYS}
                     for c in account_clubs(db, acc) if c.get("activeFlag", "1") == "1"])


def updateclubdist(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if not form.get("distance", "").isdigit():
        return store.fail("Wrong Parameter")
    for club in account_clubs(db, acc):
        if club["clubId"] == form.get("clubid"):
            club["distance"] = form["distance"]
            club["modifyDt"] = now()
            return store.ok({})
    return store.fail("Empty Data")


MODES = {
    "tv2_modifysubinfo": modifysubinfo,
    "tv2_genderchangelog": tv2_genderchangelog,
    "tv2_modifynickname": modifynickname,
    "tv2_modifyprofile": modifyprofile,
    "tv2_modify_activearea": modify_activearea,
    "tv2_updatepushsetting": tv2_updatepushsetting,
    "tv2_modifyscorecardopen": tv2_modifyscorecardopen,
    "tv2_swingopenlist": tv2_swingopenlist,
    "tv2_gameinfov1": tv2_gameinfov1,
    "tv2_gameinfov2": tv2_gameinfov2,
    "tv2_modifygameinfo": modifygameinfo,
    "tv2_modifygameinfov2": tv2_modifygameinfov2,
    "tv2_clublist": tv2_clublist,
    "tv2_ballcolorlist": ballcolorlist,
    "tv2_clubbaglist": clubbaglist,
    "tv2_updateclubdist": updateclubdist,
}
