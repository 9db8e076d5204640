/*
 * Replaces the player sample list in server status (ping) replies with lines read from config,
 * using ProtocolLib, and shows help, reload and update-check messages to players who have
 * pingnachricht.main. The constructor loads config.yml, lang.yml and the chat prefix. onEnable
 * saves both files, builds the shared message list of game profiles and registers an async
 * listener on outgoing server info packets that puts that list into each ping. The reload command
 * rebuilds the same list, so later pings show the new lines. The join handler and the check
 * command use updateChecker, which only onEnable assigns, so they depend on onEnable having run.
 */
package Main;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PingNachricht extends JavaPlugin implements Listener{

	PluginFile cfg;
	PluginFile lang;
	
	public Plugin plugin;
	String prefix;

	/**
	 * One profile per configured line, with the colour-translated line as the profile name; the
	 * packet listener hands this exact list object to every ping reply.
	 */
	private List<WrappedGameProfile> message = new ArrayList<WrappedGameProfile>();

	public PingNachricht() {
		plugin = this;
		cfg = new PluginFile(this, "config.yml", "config.yml");
		lang = new PluginFile(this, "lang.yml", "lang.yml");
		// The constructor runs before onEnable, so lang.yml must already be readable here for the
		// prefix to resolve; '&' colour codes become section-sign codes.
		prefix = ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Prefix"));
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// p is null for console senders; the delayed Runnables below capture p, which works
		// because it is never reassigned.
		Player p = sender instanceof Player ? (Player) sender : null;

		if (cmd.getName().equalsIgnoreCase("PingNachricht")) {
			if (p != null) {
				if (p.hasPermission("pingnachricht.main")) {
					// Bare /pingnachricht with no arguments prints the help block: each command
					// line in aqua, followed by its description from lang.yml.
					if (args.length == 0) {
						p.sendMessage(prefix);
						p.sendMessage("");
						p.sendMessage("§b/pingnachricht");
						p.sendMessage("§7Alias: §b/pn");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Help.MainCommand")));
						p.sendMessage("");
						p.sendMessage("§b/pingnachricht check");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Help.CheckCommand")));
						p.sendMessage("");
						p.sendMessage("§b/pingnachricht reload");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Help.ReloadCommand")));
						p.sendMessage("");
					} else {
						if (args[0].equalsIgnoreCase("reload")) {
							// This confirmation still uses the old prefix, because the prefix is
							// recomputed only after lang.yml is reloaded.
							p.sendMessage(prefix +ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Messages.ReloadConfig")));

							cfg.reload();
							lang.reload();
							prefix = ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Prefix"));
							
							// Clearing first keeps reloaded lines from being appended after the
							// previous ones; the listener reads the same list instance, so it sees
							// the new contents.
							message.clear();
							for (String line : cfg.getStringList("PingNachricht.PlayerCountMessage")) {
								message.add(new WrappedGameProfile("PingNachricht_2.0", ChatColor.translateAlternateColorCodes('&', line)));
							}

							ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this, ListenerPriority.NORMAL, Arrays.asList(PacketType.Status.Server.OUT_SERVER_INFO), ListenerOptions.ASYNC) {
								@Override
								public void onPacketSending(PacketEvent event) {
									WrappedServerPing ping = event.getPacket().getServerPings().read(0);
									ping.setPlayers(message);
								}
							});

							// 20 ticks is about one second at the normal 20 ticks per second, so
							// the success message follows the reload notice.
							Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
								public void run() {
									p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Messages.ReloadSuccessfully")));
								}
							}, 20L);

							return true;
						} else if (args[0].equalsIgnoreCase("language")) {
							p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Errors.LanguageCommand")));
						} else if (args[0].equalsIgnoreCase("check")) {
							// Both branches chain two 40-tick delays: Matrix is sent at once,
							// Fluxcapasator after 40 ticks, and the result after 80 ticks in
							// total, about four seconds.
							if (updateChecker.updateNeedet()) {
								p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Messages.Matrix")));
								
								Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
									public void run() {
										p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Messages.Fluxcapasator")));
										
										// Inside the anonymous Runnable, this would be the
										// Runnable, so the plugin field is passed to the scheduler
										// instead.
										Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											public void run() {
												p.sendMessage("");
												p.sendMessage(prefix);
												p.sendMessage("");
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.NewVersionAvailable")));
												p.sendMessage("");
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.OwnVersion").
														replace("{OwnVersion}", plugin.getDescription().getVersion())));
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.NewVersion").
														replace("{NewVersion}", updateChecker.getVersion())));
												p.sendMessage("");
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.Link")));
												// §3 prints the download link in dark aqua.
												p.sendMessage("§3" + updateChecker.getlink());
												p.sendMessage("");
											}
										}, 40);
									}
								}, 40L);
								return true;
							} else {
								p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Messages.Matrix")));
								
								Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
									public void run() {
										p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Messages.Fluxcapasator")));
										Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											public void run() {
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.NoNewVersionAvailable")));
											}
										}, 40);
									}
								}, 40L);
								return true;
							}
						}
					}
				} else {
					// The no-permission reply is sent only when PingNachricht.Language is en;
					// otherwise nothing is sent and the method reaches the final return.
					if (cfg.getString("PingNachricht.Language").equalsIgnoreCase("en")) {
						p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Errors.NoPermission")));
						p.sendMessage("");
						return true;
					}
				}
			} else {
				// The console notice is logged only when PingNachricht.Language is de.
				if (cfg.getString("PingNachricht.Language").equalsIgnoreCase("de"))
				this.getLogger().info(prefix + ChatColor.translateAlternateColorCodes('&', lang.getString("Language.Console.NoPlayer")));
			}
		}
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
	}

	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		// updateChecker is created here, before any command or join event can reach it, and reads
		// the project's RSS file feed.
		updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-plugins/pingnachricht/files.rss");
		
		//Config laden/erstellen
		cfg.save();
		
		//Language laden/erstellen
		lang.save();

		this.getLogger().info(lang.getString("Language.Console.EnablePlugin"));
		this.getLogger().info(lang.getString("Language.Console.SearchForProtocolLib"));

		// The join listener is registered only when ProtocolLib is reported as enabled.
		if (pm.isPluginEnabled("ProtocolLib")) {
			this.getLogger().info(lang.getString("Language.Console.Enabled"));
			pm.registerEvents(this, this);
		}

		// These lines build the initial sample list, using the same conversion as the reload
		// command.
		for (String line : cfg.getStringList("PingNachricht.PlayerCountMessage")) {
			message.add(new WrappedGameProfile("PingNachricht_2.0", ChatColor.translateAlternateColorCodes('&', line)));
		}

		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this, ListenerPriority.NORMAL, Arrays.asList(PacketType.Status.Server.OUT_SERVER_INFO), ListenerOptions.ASYNC) {
			@Override
			public void onPacketSending(PacketEvent event) {
				WrappedServerPing ping = event.getPacket().getServerPings().read(0);
				// This runs off the main thread for each status request and replaces the sample
				// with the configured lines, for example two config lines give two hover entries.
				ping.setPlayers(message);
			}
		});

		// updateNeedet is evaluated before the config flag, so the check runs even when the
		// console report is turned off.
		if (updateChecker.updateNeedet() && cfg.getBoolean("PingNachricht.UpdateChecker")) {
			this.getLogger().info("");
			this.getLogger().info("==============================================");
			this.getLogger().info("");
			this.getLogger().info(lang.getString("Language.VersionChecker.Console.NewVersionAvailable"));
			this.getLogger().info("");
			this.getLogger().info(lang.getString("Language.VersionChecker.Console.OwnVersion").
					replace("{OwnVersion}", this.getDescription().getVersion()));
			this.getLogger().info(lang.getString("Language.VersionChecker.Console.NewVersion").
					replace("{NewVersion}", updateChecker.getVersion()));
			this.getLogger().info("");
			this.getLogger().info(lang.getString("Language.VersionChecker.Console.Link"));
			this.getLogger().info(updateChecker.getlink());
			this.getLogger().info("==============================================");
			this.getLogger().info("");
		}
	}

	@EventHandler
	public void on(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		// On join, three conditions must all hold: notifications are enabled, the player has
		// pingnachricht.main, and a newer version exists. The report is then sent 20 ticks later.
		if (cfg.getBoolean("PingNachricht.UpdateNotification")) {
			if (p.hasPermission("pingnachricht.main")) {
				if (updateChecker.updateNeedet()) {
					Bukkit.getScheduler().runTaskLater(this, new Runnable() {
						public void run() {
							p.sendMessage("");
							p.sendMessage(prefix);
							p.sendMessage("");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.NewVersionAvailable")));
							p.sendMessage("");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.OwnVersion").
									replace("{OwnVersion}", getDescription().getVersion())));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.NewVersion").
									replace("{NewVersion}", updateChecker.getVersion())));
							p.sendMessage("");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', lang.getString("Language.VersionChecker.Player.Link")));
							p.sendMessage("§3" + updateChecker.getlink());
							p.sendMessage("");
						}
					}, 20);
				}
			}
		}
	}
	
	/**
	 * Assigned only in onEnable; before that it is null.
	 */
	protected UpdateChecker updateChecker;
}
