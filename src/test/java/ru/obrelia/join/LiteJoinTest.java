/*
 * Checks the plug-in end to end: tests feed console lines to a CraftServer from the stubs and
 * search what it printed. setUp and the static logger handler route player messages and log
 * warnings into the buffer out. run restarts the server on the current config file, so config must
 * be called before it.
 */
package ru.obrelia.join;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.*;

// Drives the stand-in server as its console does, in target/ (see pom.xml).
public class LiteJoinTest {
	/**
	 * Must match the path JavaPlugin builds for this plug-in, or config writes a file the plug-in
	 * never reads.
	 */
	static final Path CONFIG = Paths.get("plugins/LiteJoin/config.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	CraftServer server = new CraftServer();

	static {
		// It prints through whatever System.out is at publish time, so plug-in warnings land in
		// the current test's buffer; only the message is kept, not the exception.
		Logger.getLogger("Minecraft").addHandler(new StreamHandler() {
			public void publish(LogRecord r) { System.out.println(r.getMessage()); }
		});
	}

	@Before
	public void setUp() throws IOException {
		// Otherwise a file saved by an earlier test, such as one holding a spawn, would change
		// this one.
		Files.deleteIfExists(CONFIG);
		System.setOut(new PrintStream(out, true));
	}

	// Settings in YAML, over the jar's defaults.
	static void config(String yaml) throws IOException {
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, yaml.getBytes("UTF-8"));
	}

	// Returns what a server printed for these console lines.
	String run(String... lines) throws Exception {
		out.reset();
		// A new server starts with no players, but the config file stays, which
		// spawnNameAfterRestart relies on.
		server = new CraftServer();
		server.start();
		for (String line : lines) server.console(line);
		server.stop();
		return out.toString("UTF-8");
	}

	static void has(String printed, String... parts) {
		for (String part : parts) assertTrue(part, printed.contains(part));
	}

	static String look(String printed, String name) {
		// If the line is absent, indexOf gives -1 and substring throws, failing the test;
		// otherwise the first matching line is returned up to its newline.
		return printed.substring(printed.indexOf("[look] " + name)).split("\n")[0];
	}

	@Test
	public void enablesWritesConfigAndDisables() throws Exception {
		has(run(), "LiteJoin Enabled!", "LiteJoin Disabled!");
		has(new String(Files.readAllBytes(CONFIG), "UTF-8"), "welcomeMessage");
	}

	@Test
	public void infoOnlyForAdmins() throws Exception {
		String o = run("join Ann perm=join.admin", "join Bob", "cmd Ann litejoin", "cmd Bob litejoin");
		has(o, "[Ann] §7Death Messages: §ftrue");
		assertFalse(o.contains("[Bob] §c"));
	}

	@Test
	public void setspawnStoresThePlace() throws Exception {
		// Block coordinates are floored: 1.5 gives 1 and -2.5 gives -3, hence (1, 70, -3).
		has(run("join Ann perm=join.admin at=1.5,70,-2.5,90,0", "cmd Ann litejoin setspawn", "cmd console litejoin setspawn"),
				"(1, 70, -3)", "[console] §c[LiteJoin] Only for players!");
		has(new String(Files.readAllBytes(CONFIG), "UTF-8"), "spawnTpOnJoin: true", "World: world", "X: 1.5", "Yaw: 90.0");
	}

	@Test
	public void spawnOnceSet() throws Exception {
		// Ann's first spawn fails because nothing is set; after Bob sets 5,60,5, her second one
		// moves her there.
		has(run("join Ann perm=join.admin", "cmd Ann litejoin spawn", "join Bob perm=join.admin at=5,60,5,0,0", "cmd Bob litejoin setspawn", "cmd Ann litejoin spawn", "look Ann"),
				"[Ann] §c[LiteJoin] Spawn location not setted", "[look] Ann at world 5.0,60.0,5.0");
	}

	@Test
	public void reloadReadsTheFile() throws Exception {
		server.start();
		config("Settings: {flyOnJoin: {enable: true}}");
		server.console("cmd console litejoin reload");
		server.console("cmd console litejoin");
		has(out.toString("UTF-8"), "[console] §7Fly on join: §ftrue");
	}

	@Test
	public void spawnNameAfterRestart() throws Exception {
		run("join Ann perm=join.admin at=5,60,5,0,0", "cmd Ann litejoin setspawn");
		// Bob's teleport uses the spawn saved by the first run; Eve never joined, so she is not
		// found.
		String o = run("join Bob", "cmd console litejoin spawn Bob", "cmd console litejoin spawn Eve", "look Bob");
		has(o, "[Bob] §a[LiteJoin] §7You have been teleported", "§aBob§7 teleported", "Player not found", "[look] Bob at world 5.0,60.0,5.0");
	}

	@Test
	public void titleOnJoin() throws Exception {
		config("Settings: {titleOnJoin: {enable: true}}");
		// Packets print through the stub connection in the order Titles sends them: timings,
		// title, subtitle.
		has(run("join Ann"), "[Ann] times: 10 70 20\n[Ann] title: §6Welcome\n[Ann] subtitle: §7to the server");
	}

	@Test
	public void actionBarOnJoin() throws Exception {
		config("Settings: {actionBarOnJoin: {enable: true}}");
		has(run("join Ann"), "[Ann] action bar: §eHello, Ann");
	}

	@Test
	public void joinMessageAndWelcome() throws Exception {
		has(run("join Ann"), "[broadcast] §eAnn joined", "[Ann] §6Welcome, Ann!");
		config("Settings: {onPlayerJoinMessage: {display: false}}");
		assertFalse(run("join Ann").contains("[broadcast]"));
	}

	@Test
	public void donaterAnnouncementToAll() throws Exception {
		// Bob, online before Ann, gets her announcement with the &6 prefix turned to §6; Cy lacks
		// join.donater, so no announcement is made for him.
		String o = run("join Bob", "join Ann perm=join.donater prefix=&6[VIP]", "join Cy");
		has(o, "[Bob] §6[VIP] §eAnn §6joined!", "[Ann] §6[VIP] §eAnn");
		assertFalse(o.contains("§eCy §6joined"));
	}

	@Test
	public void flyOnJoinNeedsPerms() throws Exception {
		config("Settings: {flyOnJoin: {enable: true}}");
		String o = run("join Ann perm=join.fly", "join Bob", "look Ann", "look Bob");
		has(look(o, "Ann"), "allowFlight=true flying=true");
		has(look(o, "Bob"), "allowFlight=false flying=false");
	}

	@Test
	public void clearInventoryOnJoin() throws Exception {
		config("Settings: {clearInventoryOnJoin: {enable: true}}");
		String o = run("join Ann perm=join.clearinv items=STONE", "join Bob items=DIRT", "look Ann", "look Bob");
		has(look(o, "Ann"), "items=[]");
		has(look(o, "Bob"), "items=[DIRT]");
	}

	@Test
	public void resetExpOnJoin() throws Exception {
		config("Settings: {resetExpOnJoin: {enable: true, needPerms: false}}");
		String o = run("join Ann exp=0.5 level=3", "join Bob level=3", "look Ann", "look Bob");
		has(look(o, "Ann"), "level=0 exp=0.0");
		has(look(o, "Bob"), "level=0");
	}

	@Test
	public void spawnOnJoin() throws Exception {
		config("Settings: {spawnTpOnJoin: true}");
		// Ann's own join comes before setspawn, so she gets the error; Bob, without join.admin,
		// gets no red line; Cy joins after setspawn and lands there.
		String o = run("join Ann perm=join.admin at=5,60,5,0,0", "join Bob", "cmd Ann litejoin setspawn", "join Cy", "look Cy");
		has(o, "[Ann] §c[LiteJoin] Spawn location not setted", "[look] Cy at world 5.0,60.0,5.0");
		assertFalse(o.contains("[Bob] §c"));
	}

	@Test
	public void effectsOnJoin() throws Exception {
		config("Settings: {onJoinEffects: {enable: true, effects: ['SPEED 30 2', 'JUMP 5']}}");
		// Player here ignores an effect of a type already held, so SPEED 600 1 shows only if the
		// join removed SPEED 100 0 first; 30 seconds become 600 ticks and level 2 becomes
		// amplifier 1.
		has(run("join Ann effects=SPEED:100:0,POISON:40:0", "look Ann"), "effects=[SPEED 600 1]");
	}

	@Test
	public void hideOnJoinNeedPerms() throws Exception {
		config("Settings: {hideOnJoin: {enable: true}}");
		has(look(run("join Bob", "join Ann perm=join.hide", "join Cy", "look Bob"), "Bob"), "hides=[Ann]");
	}

	@Test
	public void quitAndKickMessages() throws Exception {
		// With display off the events end with a null message, which the server never broadcasts.
		has(run("join Ann", "join Bob", "quit Ann", "kick Bob"), "[broadcast] §eAnn left", "[broadcast] §eBob was kicked");
		config("Settings: {onPlayerQuitMessage: {display: false}, onPlayerKickMessage: {display: false}}");
		String o = run("join Ann", "join Bob", "quit Ann", "kick Bob");
		assertFalse(o.contains("left") || o.contains("kicked"));
	}

	@Test
	public void deathMessages() throws Exception {
		has(run("join Ann", "death Ann"), "[broadcast] Ann died");
		config("Settings: {displayDeathMessages: false}");
		assertFalse(run("join Ann", "death Ann").contains("died"));
	}
}
