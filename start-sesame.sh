#!/usr/bin/env bash
# Fetches the Sesame 2.8 HTTP server and starts it in the background on 127.0.0.1:8080 under
# /openrdf-sesame, then creates the repository "prova" if it is missing.
# Its process id is left in target/sesame/server.pid: stop it with kill $(cat target/sesame/server.pid)
set -e
cd "$(dirname "$0")"
dir=target/sesame
url=http://127.0.0.1:8080/openrdf-sesame
mkdir -p $dir/data
for a in org.openrdf.sesame:sesame-http-server:2.8.11:war org.eclipse.jetty:jetty-runner:9.4.53.v20231009; do
	mvn -q -B dependency:copy -Dartifact=$a -DoutputDirectory=$dir -Dmdep.stripVersion=true
done
java --add-opens java.base/java.lang=ALL-UNNAMED -Dinfo.aduna.platform.appdata.basedir=$dir/data \
	-jar $dir/jetty-runner.jar --host 127.0.0.1 --port 8080 --path /openrdf-sesame $dir/sesame-http-server.war \
	> $dir/server.log 2>&1 &
pid=$!
echo $pid > $dir/server.pid
for i in $(seq 120); do
	curl -sf $url/protocol > /dev/null && break
	kill -0 $pid || { cat $dir/server.log; exit 1; }
	sleep 1
done
if ! curl -sf $url/repositories/prova/size > /dev/null; then
	curl -sf -X POST -H 'Content-Type: text/turtle' \
		"$url/repositories/SYSTEM/statements?context=%3Curn:belrarix:repository:prova%3E" --data-binary @- <<'TTL'
@prefix rep: <http://www.openrdf.org/config/repository#> .
@prefix sr: <http://www.openrdf.org/config/repository/sail#> .
@prefix sail: <http://www.openrdf.org/config/sail#> .
[] a rep:Repository ; rep:repositoryID "prova" ;
	rep:repositoryImpl [ rep:repositoryType "openrdf:SailRepository" ;
		sr:sailImpl [ sail:sailType "openrdf:MemoryStore" ] ] .
TTL
fi
echo "prova: $(curl -sf $url/repositories/prova/size) statements"
