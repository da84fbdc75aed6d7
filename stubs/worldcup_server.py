#!/usr/bin/env python3
"""Stand-in server for the worldcup.sfg.io match API and the stadium file on raw.githubusercontent.com.

Usage: python3 stubs/worldcup_server.py DATA_DIR
Serves HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (stubs/stub.pem), reading DATA_DIR on every
request: matches.json (match records as the API sends them) and teams.json
([{"country", "fifa_code", "group_letter"}]). STUB_TODAY=yyyy-mm-dd sets today's date (UTC by default).
  /matches                       every match record
  /matches/today                 the records whose datetime falls on today
  /matches/country?fifa_code=X   the records where team X plays
  /teams/group_results           a table per group, computed from its completed matches
  any other path                 the file at that path under DATA_DIR, 404 when absent
"""
import datetime
import json
import os
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA_DIR = os.path.abspath(sys.argv[1])
PEM = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'stub.pem')


def load(name):
    with open(os.path.join(DATA_DIR, name), encoding='utf-8') as f:
        return json.load(f)


def team_code(match, side):
    return (match.get(side) or {}).get('code')


def group_results():
    teams = load('teams.json')
    letter = {t['fifa_code']: t['group_letter'] for t in teams}
    rows = {t['fifa_code']: {'country': t['country'], 'fifa_code': t['fifa_code'], 'games_played': 0,
                             'wins': 0, 'draws': 0, 'losses': 0, 'goals_for': 0, 'goals_against': 0,
                             'goal_differential': 0, 'points': 0} for t in teams}
    for match in load('matches.json'):
        home, away = team_code(match, 'home_team'), team_code(match, 'away_team')
        if match.get('status') != 'completed' or home not in letter or letter[home] != letter.get(away):
            continue
        for us, them in ((match['home_team'], match['away_team']), (match['away_team'], match['home_team'])):
            row, scored, conceded = rows[us['code']], us['goals'], them['goals']
            row['games_played'] += 1
            row['goals_for'] += scored
            row['goals_against'] += conceded
            row['goal_differential'] = row['goals_for'] - row['goals_against']
            if scored > conceded:
                row['wins'] += 1
                row['points'] += 3
            elif scored == conceded:
                row['draws'] += 1
                row['points'] += 1
            else:
                row['losses'] += 1
    return [{'letter': g, 'ordered_teams': sorted(
        (r for code, r in rows.items() if letter[code] == g),
        key=lambda r: (-r['points'], -r['goal_differential'], -r['goals_for']))}
        for g in sorted(set(letter.values()))]


def today():
    return os.environ.get('STUB_TODAY') or datetime.datetime.now(datetime.timezone.utc).strftime('%Y-%m-%d')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        try:
            if url.path == '/matches':
                self.reply(load('matches.json'))
            elif url.path == '/matches/today':
                day = today()
                self.reply([m for m in load('matches.json') if str(m.get('datetime', '')).startswith(day)])
            elif url.path == '/matches/country':
                code = parse_qs(url.query).get('fifa_code', [''])[0]
                self.reply([m for m in load('matches.json') if code in (team_code(m, 'home_team'), team_code(m, 'away_team'))])
            elif url.path == '/teams/group_results':
                self.reply(group_results())
            else:
                self.send_file(url.path)
        except (OSError, ValueError, KeyError, TypeError) as e:
            self.send_error(500, str(e))

    def reply(self, value):
        self.send_body(json.dumps(value).encode('utf-8'))

    def send_file(self, path):
        file = os.path.normpath(os.path.join(DATA_DIR, path.lstrip('/')))
        if not file.startswith(DATA_DIR + os.sep) or not os.path.isfile(file):
            self.send_error(404)
            return
        with open(file, 'rb') as f:
            self.send_body(f.read())

    def send_body(self, body):
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def main():
    http = ThreadingHTTPServer(('127.0.0.1', 80), Handler)
    https = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(PEM)
    https.socket = context.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print('serving', DATA_DIR, flush=True)
    http.serve_forever()


if __name__ == '__main__':
    main()
