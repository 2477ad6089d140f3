package keys;

/** The analytics agent's keys: the API key given at start and the key in use. */
public final class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();

    public String apiKey;
    public String activeKey;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }
}
