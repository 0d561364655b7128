# Reads R.java and prints a values/public.xml that makes aapt give each resource the id R gives it.
BEGIN { print "<resources>" }
/public static final class/ { type = $5 }
/public static int/ {
  name = $4
  if (type == "style") gsub(/_/, ".", name)
  printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, substr($6, 1, length($6) - 1)
}
END { print "</resources>" }
