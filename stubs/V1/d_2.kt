// Stand-in for Play services' telemetry client (service: the proxy of its remote service).
package V1

class d_2(val service: Any?)
