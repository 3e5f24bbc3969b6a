#!/usr/bin/env python3
"""Stand-in for the app's own web service, which can't be had (see shared service-api notes).

Start: python3 stubs/server/server.py [--port 18080] [--data stubs/data.json]
Listens on 127.0.0.1 only.

- POST (form-urlencoded UTF-8 or multipart/form-data) to any path is dispatched on its `mode`
  field to the handler modules in handlers/ (each exports MODES = {mode: fn(db, form, files)}).
  A POST without `mode` is looked up by path in the modules' optional PATHS = {path: fn}.
  Unknown mode: {"resultCode":"E204","resultMessage":"Wrong Parameter","resultData":{}}.
- GET /media/<name>.png[?size=N]: the file uploaded under that name (a profile photo), else a
  solid-colour PNG, N pixels square (48 unless given; colour from the name's hash).
- GET /media/<name>.mp4: a few bytes standing for a swing video (see clip()).
- GET or POST /web/<page>[/...]: the page that a module's WEB = {page: fn(db, parts, params)} makes
  from the data (fn answers (title, paragraphs) or None), else a tiny HTML page naming the page
  (for the app's web views).
- Test hooks: GET/POST /_reset reloads the data file; POST /_set with a JSON object body
  replaces those top-level keys of the data (e.g. {"database_down": true}).
"""
import argparse
import email.parser
import email.policy
import hashlib
import html
import importlib
import json
import os
import struct
import sys
import threading
import traceback
import urllib.parse
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
import store  # noqa: E402

MODES = {}
PATHS = {}
WEB = {}
STATE = {"db": None, "path": None}
LOCK = threading.Lock()


def load_handlers():
    folder = os.path.join(HERE, "handlers")
    for name in sorted(os.listdir(folder)):
        if not name.endswith(".py") or name.startswith("_"):
            continue
        module = importlib.import_module("handlers." + name[:-3])
        for table, found in ((MODES, getattr(module, "MODES", {})), (PATHS, getattr(module, "PATHS", {})),
                             (WEB, getattr(module, "WEB", {}))):
            for key, fn in found.items():
                if key in table:
                    print("warning: %s redefined by handlers/%s" % (key, name), file=sys.stderr)
                table[key] = fn


def reset():
    STATE["db"] = store.load(STATE["path"])


def png(name, size=48):
    """Solid-colour RGB PNG, the colour taken from the name's hash."""
    rgb = hashlib.md5(name.encode("utf-8")).digest()[:3]
    raw = (b"\x00" + rgb * size) * size

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    header = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")


def uploaded(name):
    """The file kept under that name by an upload (a profile photo, settings.modifyprofile), or None."""
    with LOCK:
        return next((u for kept in STATE["db"].get("profileUploads", {}).values() for u in kept
                     if u.get("name") == name), None)


def clip(name):
    """Bytes standing for a swing video: an mp4 "ftyp" box followed by the name (no playable frames)."""
    body = b"isom\x00\x00\x02\x00isommp41" + name.encode("utf-8")
    return struct.pack(">I", 8 + len(body)) + b"ftyp" + body


def web_page(path, params):
    parts = [p for p in path.split("/")[2:] if p]
    with LOCK:
        page = WEB[parts[0]](STATE["db"], parts[1:], params) if parts and parts[0] in WEB else None
    if page:
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
                "<body><h1>%s</h1>%s</body></html>"
                % (html.escape(page[0]), html.escape(page[0]), "".join("<p>%s</p>" % html.escape(p) for p in page[1])))
    name = " ".join(parts) or "web"
    rows = "".join("<li>%s = %s</li>" % (html.escape(k), html.escape(v)) for k, v in params.items())
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            "<body><h1>%s</h1><p>stand-in page %s</p><ul>%s</ul></body></html>"
            % (html.escape(name), html.escape(name), html.escape(path), rows))


class Handler(BaseHTTPRequestHandler):
    server_version = "StandIn/1.0"

    def send(self, status, ctype, body):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, result):
        base = "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)
        text = json.dumps(result, ensure_ascii=False).replace("{base}", base)
        self.send(200, "application/json; charset=utf-8", text.encode("utf-8"))

    def parse(self, body):
        """Form fields and uploaded files of the request (query string fields included)."""
        form, files = {}, {}
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            head = ("Content-Type: %s\r\n\r\n" % ctype).encode("latin-1")
            message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + body)
            for part in message.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_filename() is not None:
                    files[name] = {"filename": part.get_filename(), "content_type": part.get_content_type(), "data": data}
                else:
                    form[name] = data.decode(part.get_content_charset() or "utf-8", "replace")
        else:
            for key, value in urllib.parse.parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True):
                form.setdefault(key, value)
        for key, value in urllib.parse.parse_qsl(urllib.parse.urlsplit(self.path).query, keep_blank_values=True):
            form.setdefault(key, value)
        return form, files

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() != "chunked":
            return self.rfile.read(int(self.headers.get("Content-Length") or 0))
        body = b""
        while True:
            size = int(self.rfile.readline().split(b";")[0], 16)
            if size == 0:
                self.rfile.readline()
                return body
            body += self.rfile.read(size)
            self.rfile.readline()

    def do_GET(self):
        path = urllib.parse.urlsplit(self.path).path
        if path == "/_reset":
            with LOCK:
                reset()
            self.send_json({"reset": True})
        elif path.startswith("/media/") and path.endswith(".png"):
            form, _ = self.parse(b"")
            upload = uploaded(path[len("/media/"):-4])
            if upload is not None:
                # the app sends its photos as "image/*", which is no type to answer with
                ctype = upload["contentType"] if "*" not in upload["contentType"] else "application/octet-stream"
                self.send(200, ctype, upload["data"])
            else:
                self.send(200, "image/png", png(path[len("/media/"):-4], int(form.get("size") or 48)))
        elif path.startswith("/media/") and path.endswith(".mp4"):
            self.send(200, "video/mp4", clip(path[len("/media/"):-4]))
        elif path.startswith("/web/"):
            form, _ = self.parse(b"")
            self.send(200, "text/html; charset=utf-8", web_page(path, form).encode("utf-8"))
        else:
            self.send(404, "text/plain; charset=utf-8", b"not found")

    def do_POST(self):
        path = urllib.parse.urlsplit(self.path).path
        body = self.read_body()
        if path == "/_reset":
            with LOCK:
                reset()
            self.send_json({"reset": True})
            return
        if path == "/_set":
            values = json.loads(body.decode("utf-8") or "{}")
            with LOCK:
                STATE["db"].update(values)
            self.send_json({"set": sorted(values)})
            return
        form, files = self.parse(body)
        if path.startswith("/web/"):
            self.send(200, "text/html; charset=utf-8", web_page(path, form).encode("utf-8"))
            return
        mode = form.get("mode", "")
        fn = MODES.get(mode) if mode else PATHS.get(path)
        with LOCK:
            db = STATE["db"]
            if fn is None:
                result = store.fail("Wrong Parameter")
            elif db.get("database_down") and mode != "tv2_checkappversion":
                # the app's version comes from the service's settings, not from its database
                result = store.fail("Could not Connect Database")
            else:
                try:
                    result = fn(db, form, files)
                except Exception:
                    traceback.print_exc()
                    result = store.fail("Failed to Execute Procedure")
        self.note = " mode=%s -> %s" % (mode or "-", result.get("resultMessage", "") if isinstance(result, dict) else "")
        self.send_json(result)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s%s\n" % (fmt % args, getattr(self, "note", "")))


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's web service")
    parser.add_argument("--port", type=int, default=18080)
    parser.add_argument("--data", default=os.path.join(HERE, "..", "data.json"))
    args = parser.parse_args()
    STATE["path"] = os.path.abspath(args.data)
    reset()
    load_handlers()
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("stand-in service on http://127.0.0.1:%d" % httpd.server_port, flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
