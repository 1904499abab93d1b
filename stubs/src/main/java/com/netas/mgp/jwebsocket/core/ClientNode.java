// Stand-in for the outside library's class of the same name, which no registry serves. The project
// only keeps it as a value in ApplicationStatics.activeClients and calls none of its members.
package com.netas.mgp.jwebsocket.core;

public class ClientNode {
}
