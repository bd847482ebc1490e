#!/usr/bin/env python3
"""Stand-in for the news site, which can't be had here: a small WordPress site answering the app.

It serves, from site.json beside it, the REST API v2 under /wp-json/wp/v2/ (posts with paging,
search, category and tag filters; categories; media; users), the post pages, the featured images,
the push plugin's register URL (/pnfw/register/) and the contact form (/contact-us/). It listens on
127.0.0.1, http on port 80 and https on 443, for the hosts that the app names; the build maps them
to this machine (target/site/hosts) and makes the https certificate.

    wordpress.py DIR     serve; DIR holds cert.pem and key.pem, and gets requests.log
    wordpress.py --wait  wait until both ports answer
"""
import json
import os
import socket
import ssl
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HOST, HTTP_PORT, HTTPS_PORT = "127.0.0.1", 80, 443
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "site.json"), encoding="utf-8") as f:
    SITE = json.load(f)
POSTS = sorted(SITE["posts"], key=lambda p: p["date"], reverse=True)
CONTACT_FIELDS = ("g10949-name", "g10949-email", "g10949-subject", "g10949-comment")
log_lock = threading.Lock()
log_path = None


def log(line):
    with log_lock, open(log_path, "a", encoding="utf-8") as f:
        f.write(line + "\n")


def find(kind, item_id):
    return next((item for item in SITE[kind] if str(item["id"]) == item_id), None)


def png(rgb, size=16):
    row = b"\x00" + bytes(rgb) * size
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b""))


class Server(ThreadingHTTPServer):
    request_queue_size = 128


class Handler(BaseHTTPRequestHandler):
    def base(self):
        scheme = "https" if isinstance(self.connection, ssl.SSLSocket) else "http"
        return "%s://%s" % (scheme, self.headers.get("Host", HOST))

    def send(self, status, body, content_type="application/json; charset=UTF-8"):
        if not isinstance(body, bytes):
            body = (json.dumps(body) if content_type.startswith("application/json") else body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Connection", "close")
        self.end_headers()
        self.wfile.write(body)

    def error(self, status, code, message):
        self.send(status, {"code": code, "message": message, "data": {"status": status}})

    def log_message(self, fmt, *args):
        log("%s %s%s" % (self.command, self.base(), self.path))

    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[-1] for k, v in parse_qs(url.query).items()}
        parts = [p for p in url.path.split("/") if p]
        if parts[:3] == ["wp-json", "wp", "v2"] and len(parts) in (4, 5):
            return self.api(parts[3], parts[4] if len(parts) == 5 else None, query)
        if parts[:2] == ["wp-content", "uploads"] and len(parts) == 3 and parts[2].startswith("media-"):
            media = find("media", parts[2][len("media-"):-len(".png")])
            if media and parts[2].endswith(".png"):
                return self.send(200, png(bytes.fromhex(media["color"])), "image/png")
        if parts == ["contact-us"]:
            return self.send(200, self.page("Contact us", "<form method=\"post\">%s</form>" % "".join(
                "<input name=\"%s\">" % name for name in CONTACT_FIELDS)), "text/html; charset=UTF-8")
        if not parts and "p" in query and find("posts", query["p"]):
            post = find("posts", query["p"])
            return self.send(200, self.page(post["title"], post["content"]), "text/html; charset=UTF-8")
        self.send(404, self.page("Not found", "<p>Nothing here.</p>"), "text/html; charset=UTF-8")

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[-1] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        path = urlsplit(self.path).path
        if path == "/pnfw/register/":
            if not form.get("token"):
                return self.error(400, "pnfw_missing_token", "Missing token.")
            log("register token=%s os=%s lang=%s" % (form["token"], form.get("os", ""), form.get("lang", "")))
            return self.send(200, {"registered": True})
        if path == "/contact-us/":
            if form.get("action") == "grunion-contact-form" and all(form.get(f, "").strip() for f in CONTACT_FIELDS):
                log("contact " + " ".join("%s=%s" % (f[7:], form[f]) for f in CONTACT_FIELDS))
                body = "<h3>Message Sent</h3><p>Thanks for your message! We will be in touch.</p>"
            else:
                body = "<p class=\"form-error\">Please fill in all the required fields.</p>"
            return self.send(200, self.page("Contact us", body), "text/html; charset=UTF-8")
        self.error(404, "rest_no_route", "No route was found matching the URL and request method.")

    def page(self, title, body):
        return "<!DOCTYPE html><html><head><title>%s</title></head><body><h1>%s</h1>%s</body></html>" % (
            title, title, body)

    def api(self, kind, item_id, query):
        if kind not in ("posts", "categories", "media", "users"):
            return self.error(404, "rest_no_route", "No route was found matching the URL and request method.")
        if item_id is not None:
            item = find(kind, item_id)
            if item is None:
                return self.error(404, "rest_%s_invalid_id" % kind.rstrip("s"), "Invalid %s ID." % kind.rstrip("s"))
            return self.send(200, getattr(self, "render_" + kind)(item))
        if kind not in ("posts", "categories"):
            return self.error(404, "rest_no_route", "No route was found matching the URL and request method.")
        try:
            page, per_page = int(query.get("page", 1)), int(query.get("per_page", 10))
        except ValueError:
            return self.error(400, "rest_invalid_param", "Invalid parameter(s): page, per_page")
        if page < 1 or not 1 <= per_page <= 100:
            return self.error(400, "rest_invalid_param", "Invalid parameter(s): page, per_page")
        items = POSTS if kind == "posts" else SITE["categories"]
        if kind == "posts":
            word = query.get("search", "").lower()
            items = [p for p in items
                     if (not word or word in p["title"].lower() or word in p["content"].lower())
                     and ("filter[cat]" not in query or query["filter[cat]"] in map(str, p["categories"]))
                     and ("filter[tag]" not in query or query["filter[tag]"] in p["tags"])]
        start = (page - 1) * per_page
        self.send(200, [getattr(self, "render_" + kind)(item) for item in items[start:start + per_page]])

    def render_posts(self, post):
        return {"id": post["id"], "date": post["date"], "link": "%s/?p=%d" % (self.base(), post["id"]),
                "title": {"rendered": post["title"]}, "content": {"rendered": post["content"]},
                "categories": post["categories"], "author": post["author"], "featured_media": post["featured_media"]}

    def render_categories(self, category):
        return {"id": category["id"], "name": category["name"],
                "link": "%s/category/%s/" % (self.base(), category["slug"]),
                "count": sum(category["id"] in p["categories"] for p in POSTS)}

    def render_media(self, media):
        source = "%s/wp-content/uploads/media-%d.png" % (self.base(), media["id"])
        return {"id": media["id"], "media_type": "image", "source_url": source,
                "media_details": {"sizes": {"medium": {"source_url": source, "width": 16, "height": 16}}}}

    def render_users(self, user):
        return {"id": user["id"], "name": user["name"]}


def wait():
    deadline = time.time() + 30
    for port in (HTTP_PORT, HTTPS_PORT):
        while True:
            try:
                socket.create_connection((HOST, port), timeout=1).close()
                break
            except OSError:
                if time.time() > deadline:
                    sys.exit("the news site stand-in did not start on port %d" % port)
                time.sleep(0.2)


def serve(folder):
    global log_path
    log_path = os.path.join(folder, "requests.log")
    open(log_path, "w").close()
    http = Server((HOST, HTTP_PORT), Handler)
    https = Server((HOST, HTTPS_PORT), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(folder, "cert.pem"), os.path.join(folder, "key.pem"))
    https.socket = context.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print("news site stand-in on http://%s:%d and https://%s:%d" % (HOST, HTTP_PORT, HOST, HTTPS_PORT), flush=True)
    http.serve_forever()


if __name__ == "__main__":
    wait() if sys.argv[1:] == ["--wait"] else serve(sys.argv[1])
