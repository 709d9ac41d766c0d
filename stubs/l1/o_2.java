package l1;

/** Stand-in for the ads SDK's request configuration (obfuscated o_2); nothing is configured. */
public class o_2 {
}
