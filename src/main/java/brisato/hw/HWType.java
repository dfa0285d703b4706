/*
 * Three link kinds, with ordinals 0, 1 and 2 in declared order.
 */
package brisato.hw;

/** The kinds of hardware link a HardwareInterface can be created for. */
public enum HWType {
	eEMPTY, eUSB, eRS232
}
